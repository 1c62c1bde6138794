/*
 * Checks that paying out an ad's revenue puts one analytics bundle on the shared AdsManager,
 * holding the ad's revenue, network and unit. The test uses a reflection proxy instead of a real
 * MaxAd.
 */
package util

import com.applovin.mediation.MaxAd
import java.lang.reflect.Proxy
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
        // This must run first: it sets the lateinit AdsManager.instance that the assertions read.
        // It only replaces the manager when the application differs.
        AdsManager.initialize(RuntimeEnvironment.getApplication())
        val values = mapOf("getRevenue" to 0.0125, "getNetworkName" to "TestNetwork", "getAdUnitId" to "exit-unit")
        // The proxy answers each getter by its method name from values; any other call returns
        // null.
        val ad = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, method, _ ->
            values[method.name]
        } as MaxAd

        AdUtils.instance.onAdRevenuePaid(ad)

        // single() fails unless exactly one revenue event was recorded.
        val bundle = AdsManager.instance.analytics.revenueEvents.single()
        assertEquals(0.0125, bundle.getDouble("value"), 0.0)
        assertEquals("TestNetwork", bundle.getString("ad_source"))
        assertEquals("exit-unit", bundle.getString("ad_unit_name"))
    }
}
