// Stand-in for the ExoPlayer Assertions class that the AppLovin SDK bundles under this shortened name (used
// by com.applovin.exoplayer2.b.g_2); the AppLovin SDK that the registry serves (13.1.0) no longer bundles it,
// so the check hands over to the same check of media3, ExoPlayer's served successor.
package com.applovin.exoplayer2.l;

import androidx.media3.common.util.Assertions;

public final class a_2 {
    private a_2() {
    }

    /** reference, or NullPointerException when it is null. */
    public static <T> T b(T reference) {
        return Assertions.checkNotNull(reference);
    }
}
