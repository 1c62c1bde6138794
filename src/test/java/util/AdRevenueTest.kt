package util

import com.applovin.mediation.MaxAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import premium.AdsManager

@RunWith(RobolectricTestRunner::class)
class AdRevenueTest {
    @Test
    fun paidRevenueReachesAnalyticsAsABundleOfTheAd() {
        AdsManager.initialize(RuntimeEnvironment.getApplication())
        val ad = object : MaxAd {
            override fun getRevenue() = 0.0125
            override fun getNetworkName() = "TestNetwork"
            override fun getAdUnitId() = "exit-unit"
        }

        AdUtils.instance.onAdRevenuePaid(ad)

        val bundle = AdsManager.instance.analytics.revenueEvents.single()
        assertEquals(0.0125, bundle.getDouble("value"), 0.0)
        assertEquals("TestNetwork", bundle.getString("ad_source"))
        assertEquals("exit-unit", bundle.getString("ad_unit_name"))
    }
}
