// Stand-in for the ExoPlayer Util class that the AppLovin SDK bundles under this shortened name (used by
// com.applovin.exoplayer2.b.f_2 and g_2); the AppLovin SDK that the registry serves (13.1.0) no longer
// bundles it, so each helper hands over to the same helper of media3, ExoPlayer's served successor.
package com.applovin.exoplayer2.l;

import androidx.media3.common.util.Util;

public final class ai {
    private ai() {
    }

    /** value, typed as not null. */
    public static <T> T a(T value) {
        return Util.castNonNull(value);
    }

    /** Bytes of one PCM frame of the encoding with channelCount channels. */
    public static int c(int pcmEncoding, int channelCount) {
        return Util.getPcmFrameSize(pcmEncoding, channelCount);
    }

    /** Whether the encoding is linear PCM. */
    public static boolean d(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }
}
