/*
 * A touch listener whose behavior depends on type. A type of 0 treats target as the fragment and
 * resets its compress label. Any other type treats target as a PopupWindow and closes it on action
 * code 4.
 */
package ui.compressone.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.caltania.photoreducer.multi.ui.compressOne.CompressOneFragment;

import checks.NullChecks;

public final class DismissTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    /**
     * The target must match the type, or onTouch fails with a ClassCastException.
     */
    public DismissTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.type) {
            case 0:
                CompressOneFragment fragment = (CompressOneFragment) this.target;
                NullChecks.checkNotNullParameter(fragment, "this$0");
                fragment.showCompressLabel();
                // Returning false lets the touched view still handle the event.
                return false;
            default:
                PopupWindow popupWindow = (PopupWindow) this.target;
                NullChecks.checkNotNullParameter(popupWindow, "$this_setDismissOnTouchOutside");
                // Only action code 4 dismisses the popup and consumes the event; every other
                // action passes through.
                if (event.getAction() == 4) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
        }
    }
}
