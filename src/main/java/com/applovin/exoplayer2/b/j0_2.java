/*
 * Sets the given insets as a WindowInsets builder's stable insets.
 */
package com.applovin.exoplayer2.b;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class j0_2 {

    public static void e(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
