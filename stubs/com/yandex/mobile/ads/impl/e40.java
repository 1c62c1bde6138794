// Stand-in for an internal video-ad notifier of the Yandex ads SDK (called by
// app.work.TablesNotifyRunnable); the SDK is not served by the registry this project builds from, and no
// video ad plays here, so no listener is told of one.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.Set;

public final class e40 {
    private e40() {
    }

    public static void o(Set<?> listeners, VideoAd videoAd) {
    }
}
