// Stand-in for a library's holder of a main-thread Handler, read by app.telrotro.TaskRunnable (case 2); the
// library is not served under this name. Only the field that case reads.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}
