// Stand-in for the DRM session event listener (and its event dispatcher) of the ExoPlayer that the
// AppLovin SDK bundles under this shortened name; the SDK is not served by the registry this project
// builds from. Called members only (app.work.DispatchRunnable kind 1). No DRM session exists here, so
// there is no event to hand on.
package com.applovin.exoplayer2.d;

public interface g_2 {
    final class a_2 {
        /** Hands one queued DRM session event of the dispatcher to the listener. */
        public static void f(a_2 dispatcher, g_2 listener) {
        }
    }
}
