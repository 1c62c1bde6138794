package compressone;

import android.view.KeyEvent;
import android.view.View;

import ui.compressone.listeners.HideKeyboardRunnable;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

/**
 * Enter in the size field hides the keyboard and presses the compress button; other keys go on to
 * the field.
 */
public final class CompressSizeKeyListener implements View.OnKeyListener {
    public final CompressOneFragment fragment;

    public CompressSizeKeyListener(CompressOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Both the press and the release are consumed, so the release does not act a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            new HideKeyboardRunnable(this.fragment, 7).run();
            this.fragment.compressButton.performClick();
        }
        return true;
    }
}
