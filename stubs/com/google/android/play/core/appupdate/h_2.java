// Stand-in for an internal of Play In-App Update (the module that holds the context the component is
// built from, kept under this shortened name by androidx.activity.v_2); the internal is not part of the
// served library.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class h_2 {
    final Context a;

    public h_2(Context context, int unused) {
        this.a = context;
    }
}
