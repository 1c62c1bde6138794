// Stand-in for the AppLovin MAX SDK's MaxNativeAdLoader (the SDK is not served here). No ad service
// is here, so nothing is ever rendered.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    /** Would fill the view's bound parts from the ad; answers false as no ad can be rendered. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        return false;
    }
}
