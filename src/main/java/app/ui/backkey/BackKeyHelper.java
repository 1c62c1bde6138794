/*
 * Keeps a view focusable and focused while a back listener is set, so the view can receive the
 * back key; BackKeyRecyclerView owns one and calls refocus when focus, visibility or the listener
 * changes.
 */
package app.ui.backkey;

import android.view.View;

import runtime.NullChecks;

public final class BackKeyHelper {
    public OnBackClickListener backClickListener;
    public final View ownerView;

    public interface OnBackClickListener {
        boolean onBackPressed();
    }

    public BackKeyHelper(View view) {
        NullChecks.checkParameter(view, "mOwnerView");
        this.ownerView = view;
    }

    /**
     * Does nothing without a listener or without window focus. A shown view requests focus itself;
     * a hidden view that still has focus asks its root view to move focus upward.
     */
    public final void refocus() {
        if (this.backClickListener != null) {
            View view = this.ownerView;
            if (view.hasWindowFocus()) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                if (view.isShown()) {
                    view.requestFocus();
                } else if (view.hasFocus()) {
                    View rootView = view.getRootView();
                    if (rootView != null) {
                        // 33 is View.FOCUS_UP.
                        rootView.requestFocus(33);
                    }
                }
            }
        }
    }
}
