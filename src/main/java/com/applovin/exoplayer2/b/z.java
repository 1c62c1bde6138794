/*
 * Sets the allowed capture policy on an AudioAttributes builder.
 */
package com.applovin.exoplayer2.b;

import android.media.AudioAttributes;

public final class z {

    public static void e(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
