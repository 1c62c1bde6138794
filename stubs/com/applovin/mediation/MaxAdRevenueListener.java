// Stand-in for the AppLovin MAX SDK's MaxAdRevenueListener (the SDK is not served here): told when
// an ad has earned revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
