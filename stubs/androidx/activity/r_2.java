// Stand-in for the app's ad-revenue helper (a shortened name kept by its caller, util.AdUtils): turns
// a paid AppLovin ad into the bundle that the analytics stand-in (premium.AdsManager) records.
package androidx.activity;

import android.os.Bundle;
import com.applovin.mediation.MaxAd;

public final class r_2 {
    private r_2() {
    }

    /** The ad-revenue event of the paid ad: where it came from and what it earned, in USD. */
    public static Bundle f(MaxAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", ad.getNetworkName());
        bundle.putString("ad_unit_name", ad.getAdUnitId());
        bundle.putString("currency", "USD");
        bundle.putDouble("value", ad.getRevenue());
        return bundle;
    }
}
