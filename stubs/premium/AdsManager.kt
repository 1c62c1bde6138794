// Stand-in for the app's ad and analytics manager (AppLovin MAX ads and ad-revenue analytics). No ad
// service or analytics backend is here: it holds the app's configuration, keeps the revenue events
// it is handed, and at start creates the exit-ad stand-in. No ad is shown, nothing goes to a network.
package premium

import android.app.Application
import android.os.Bundle
import ads.exit.ExitAds
import com.caltania.photoreducer.multi.MainActivity

class AdsManager private constructor(val application: Application) {
    val configuration = Configuration(AppConfig(MainActivity::class.java))
    val analytics = Analytics()
    val exitAds = ExitAds(application)

    class Configuration(val appConfig: AppConfig)

    class AppConfig(val mainActivityClass: Class<*>)

    class Analytics {
        val revenueEvents = mutableListOf<Bundle>()

        fun trackAdRevenue(bundle: Bundle) {
            revenueEvents.add(bundle)
        }
    }

    companion object {
        lateinit var instance: AdsManager
            private set

        /** The start of the app: creates the manager, once per application. */
        @JvmStatic
        fun initialize(application: Application) {
            if (!::instance.isInitialized || instance.application !== application) {
                instance = AdsManager(application)
            }
        }
    }
}
