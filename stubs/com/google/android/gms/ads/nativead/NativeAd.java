// Stand-in for Google Mobile Ads' NativeAd (its play-services-ads-api is not served here): the parts of
// a loaded native ad that androidx.activity.v_2.r puts into a NativeAdView.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract String getBody();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract String getCallToAction();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
