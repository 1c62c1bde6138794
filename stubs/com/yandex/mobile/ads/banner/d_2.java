// Stand-in for an internal lambda class of the Yandex Mobile Ads banner (its shortened name d_2), called by the
// default case of app.telrotro.TaskRunnable. The Yandex SDK is not served here and no ad is shown, so the
// call does nothing; nothing in the project makes one.
package com.yandex.mobile.ads.banner;

public final class d_2 {
    private d_2() {
    }

    public static void e(d_2 target) {
    }
}
