// Stand-in for the decoder counters of the ExoPlayer that the AppLovin SDK bundles under this shortened name
// (passed through com.applovin.exoplayer2.b.g_2); the AppLovin SDK that the registry serves (13.1.0) no
// longer bundles it. No decoder runs here, so there is nothing to count.
package com.applovin.exoplayer2.c;

public final class e_2 {
    /** Makes the counts written on another thread visible to the caller's thread. */
    public synchronized void a() {
    }
}
