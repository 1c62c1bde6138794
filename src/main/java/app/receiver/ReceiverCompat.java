package app.receiver;

import android.content.Context;
import android.content.IntentFilter;

import android.content.BroadcastReceiver;

public final class ReceiverCompat {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Every registration passes the flags value 4; this overload with flags exists only from
        // API 26.
        context.registerReceiver(receiver, intentFilter, 4);
    }
}
