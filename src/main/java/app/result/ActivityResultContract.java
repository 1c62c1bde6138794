package app.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Contract that turns an input into an Intent to launch and parses the returned code and Intent
 * into a result.
 * It is an androidx ActivityResultContract, so it can be passed to registerForActivityResult; the
 * androidx methods hand over to the ones below.
 */
public abstract class ActivityResultContract<I, O> extends androidx.activity.result.contract.ActivityResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity context, Object obj);

    /**
     * The base class never offers an immediate result; subclasses override this to answer without
     * launching.
     */
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    /**
     * intent may be null, so implementations must handle a missing Intent.
     */
    public abstract Object parseResult(Intent intent, int resultCode);

    @Override
    public final Intent createIntent(Context context, I input) {
        return createIntent((ComponentActivity) context, (Object) input);
    }

    @Override
    public final androidx.activity.result.contract.ActivityResultContract.SynchronousResult<O> getSynchronousResult(Context context, I input) {
        SynchronousResult<O> result = getSynchronousResult((ComponentActivity) context, (Object) input);
        return result == null ? null : new androidx.activity.result.contract.ActivityResultContract.SynchronousResult<>(result.value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final O parseResult(int resultCode, Intent intent) {
        return (O) parseResult(intent, resultCode);
    }

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
