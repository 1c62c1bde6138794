package ui.compressone.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

/**
 * App lambda of the compress-one screen, chosen by kind. Kind 7 hides the soft keyboard of the
 * size field, e.g. once the quality mode has hidden that field. Runs on the main thread.
 */
public final class HideKeyboardRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideKeyboardRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                CompressOneFragment fragment = (CompressOneFragment) this.target;
                Activity activity = fragment.getActivity();
                // Posted with a delay, so the fragment may have left its activity by now.
                if (activity == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(fragment.compressSize.getWindowToken(), 0);
                }
                return;
            }
            default:
                return;
        }
    }
}
