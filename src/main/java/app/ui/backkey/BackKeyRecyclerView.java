/*
 * A RecyclerView that lets a listener handle the back key before the input method sees it.
 * onKeyPreIme tracks the back-key down through the window's KeyEvent.DispatcherState. It calls the
 * listener only on the matching up event, and only when that event is tracked and not cancelled.
 * Other keys, and any back key the listener does not handle, go to RecyclerView. Setting a
 * listener changes descendant focusability and refocuses through BackKeyHelper. Focus and
 * visibility callbacks refocus again so the view keeps receiving the key.
 */
package app.ui.backkey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import runtime.NullChecks;

public class BackKeyRecyclerView extends RecyclerView {
    /**
     * Created with this view as owner, so every focus request the helper makes acts on this
     * RecyclerView.
     */
    public final BackKeyHelper backKeyHelper = new BackKeyHelper(this);

    public BackKeyRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        NullChecks.checkParameter(context, "context");
    }

    @Override // android.view.View
    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        NullChecks.checkParameter(keyEvent, "event");
        BackKeyHelper helper = this.backKeyHelper;
        helper.getClass();
        // consumed never changes; it is returned whenever either this handler or RecyclerView
        // handled the event.
        boolean consumed = true;
        boolean handled = false;
        // Key code 4 is the back key; action 0 is down, 1 is up.
        if (helper.backClickListener != null && keyCode == 4) {
            View view = helper.ownerView;
            // Only the first down, with repeat count 0, starts tracking, with the helper as
            // target, and it is reported as handled; held-key repeats are left to RecyclerView.
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                KeyEvent.DispatcherState keyDispatcherState = view.getKeyDispatcherState();
                if (keyDispatcherState != null) {
                    keyDispatcherState.startTracking(keyEvent, helper);
                }
                handled = true;
            } else if (keyEvent.getAction() == 1) {
                KeyEvent.DispatcherState keyDispatcherState2 = view.getKeyDispatcherState();
                if (keyDispatcherState2 != null) {
                    keyDispatcherState2.handleUpEvent(keyEvent);
                }
                // An up that was never tracked, or was cancelled, is left to RecyclerView;
                // otherwise the listener's return value decides whether the key is consumed.
                if (!keyEvent.isTracking() || keyEvent.isCanceled()) {
                    handled = false;
                } else {
                    BackKeyHelper.OnBackClickListener onBackClickListener = helper.backClickListener;
                    NullChecks.checkNotNull(onBackClickListener);
                    handled = onBackClickListener.onBackPressed();
                }
            }
        }
        if (handled || super.onKeyPreIme(keyCode, keyEvent)) {
            return consumed;
        }
        return false;
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int visibility) {
        NullChecks.checkParameter(view, "changedView");
        // Any visibility change of this view or of an ancestor triggers a refocus, so the view can
        // take focus again once it is shown.
        this.backKeyHelper.refocus();
    }

    @Override // android.view.View
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        BackKeyHelper helper = this.backKeyHelper;
        if (hasWindowFocus) {
            helper.refocus();
        } else {
            helper.getClass();
        }
    }

    /**
     * While a listener is set, this view takes focus before its rows, so it receives the back key;
     * clearing the listener hands focus back to the rows first.
     */
    public void setOnBackClickListener(BackKeyHelper.OnBackClickListener onBackClickListener) {
        // 131072 is FOCUS_BEFORE_DESCENDANTS, 262144 is FOCUS_AFTER_DESCENDANTS.
        setDescendantFocusability(onBackClickListener != null ? 131072 : 262144);
        BackKeyHelper helper = this.backKeyHelper;
        helper.backClickListener = onBackClickListener;
        helper.refocus();
    }
}
