package app.receiver;

import android.content.Context;
import android.content.IntentFilter;

import q3.l_2;

public final class ReceiverCompat {
    public static void registerReceiver(Context context, l_2 receiver, IntentFilter intentFilter) {
        // Every registration passes the flags value 4; this overload with flags exists only from
        // API 26.
        context.registerReceiver(receiver, intentFilter, 4);
    }
}
