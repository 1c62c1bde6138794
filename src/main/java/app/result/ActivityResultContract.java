package app.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import dd.k_2;

/**
 * Contract that turns an input into an Intent to launch and parses the returned code and Intent
 * into a result.
 */
public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity context, Object obj);

    /**
     * The base class never offers an immediate result; subclasses override this to answer without
     * launching.
     */
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        k_2.f(context, "context");
        return null;
    }

    /**
     * intent may be null, so implementations must handle a missing Intent.
     */
    public abstract Object parseResult(Intent intent, int resultCode);

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
