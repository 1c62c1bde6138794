// Stand-in for a DRM session listener of the ExoPlayer bundled in the Yandex ads SDK and its event
// dispatcher (called by app.work.TablesNotifyRunnable); the SDK is not served by the registry this project
// builds from, and no ad video plays here, so there is no event to hand on.
package com.yandex.mobile.ads.exo.drm;

public interface f_2 {
    final class a_2 {
        private a_2() {
        }

        public static void f(a_2 dispatcher, f_2 listener) {
        }
    }
}
