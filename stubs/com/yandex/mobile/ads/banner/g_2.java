// Stand-in for an internal lambda class of the Yandex Mobile Ads banner (its shortened name g_2), called by
// the default case of com.applovin.exoplayer2.b.g0_2. The Yandex SDK is not served here and no ad is
// shown, so the call does nothing; nothing in the project makes one.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequest;

public final class g_2 {
    private g_2() {
    }

    public static void a(g_2 target, AdRequest request) {
    }
}
