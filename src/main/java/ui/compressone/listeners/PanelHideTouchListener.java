/*
 * Resets the fragment's compress label on every touch of its view and returns false, leaving the
 * event to the view's own handling.
 */
package ui.compressone.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class PanelHideTouchListener implements View.OnTouchListener {
    public final CompressOneFragment fragment;

    public PanelHideTouchListener(CompressOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        NullChecks.checkNotNullParameter(this.fragment, "this$0");
        this.fragment.showCompressLabel();
        return false;
    }
}
