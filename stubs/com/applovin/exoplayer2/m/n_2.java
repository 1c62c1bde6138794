// Stand-in for the video renderer event listener (and its event dispatcher) of the ExoPlayer that the
// AppLovin SDK bundles under this shortened name; the SDK is not served by the registry this project
// builds from. Called members only (app.work.DispatchRunnable kind 2). No video renderer runs here.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.e_2;

public interface n_2 {
    final class a_2 {
        /** Hands the "renderer disabled" event with its decoder counters to the listener. */
        public static void e(a_2 dispatcher, e_2 counters) {
            counters.a();
        }
    }
}
