// Stand-in for the Yandex Mobile Ads request, the argument type of the default case of
// com.applovin.exoplayer2.b.g0_2. The Yandex SDK is not served here; nothing in the project makes one.
package com.yandex.mobile.ads.common;

public class AdRequest {
}
