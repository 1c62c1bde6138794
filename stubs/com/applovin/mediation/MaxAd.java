// Stand-in for the AppLovin MAX SDK's MaxAd (the SDK is not served here): a loaded ad, with the
// values that the ad-revenue bundle (androidx.activity.r_2.f) reads.
package com.applovin.mediation;

public interface MaxAd {
    /** The revenue this ad earned, in US dollars. */
    double getRevenue();

    String getNetworkName();

    String getAdUnitId();
}
