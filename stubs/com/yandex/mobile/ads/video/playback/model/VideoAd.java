// Stand-in for the Yandex ads SDK's VideoAd (passed through app.work.TablesNotifyRunnable); the SDK is not
// served by the registry this project builds from, and no video ad is ever loaded here.
package com.yandex.mobile.ads.video.playback.model;

public final class VideoAd {
    private VideoAd() {
    }
}
