/*
 * Contract that launches the given Intent unchanged and wraps the returned result code and data
 * Intent in an ActivityResult. It relies on the inherited getSynchronousResult, which returns
 * null, so it never answers without launching.
 */
package app.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
    @Override
    public final Intent createIntent(ComponentActivity context, Object obj) {
        Intent input = (Intent) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    @Override
    public final Object parseResult(Intent intent, int i) {
        return new ActivityResult(i, intent);
    }
}
