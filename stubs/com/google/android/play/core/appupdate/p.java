// Stand-in for an internal of Play In-App Update (the holder of its shared component, kept under this
// shortened name by androidx.activity.v_2, which creates the component once under this class's lock);
// the internal is not part of the served library.
package com.google.android.play.core.appupdate;

public final class p {
    /** The shared component, null until the first request. */
    public static q_2 c;

    private p() {
    }
}
