// Stand-in for the exit-ad part of the app's ad manager (an AppLovin MAX native ad loaded once the
// main activity resumes, for the user leaving the app). No ad service is here: the loader is ready at
// once and every load answers Failure, so no ad is ever shown and nothing goes to a network.
package ads.exit

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import util.AdLoadResult

class ExitAds(val application: Application) {
    val loader = Loader()
    val logger = Logger()
    private val scope = MainScope()

    /** Runs [ActivityResumeHandler] on each resume until that handler removes it. */
    var lifecycleCallback: Application.ActivityLifecycleCallbacks? =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                scope.launch { ActivityResumeHandler(this@ExitAds, activity)() }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

    init {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun isExitAdEnabled(): Boolean = true

    /** Loads the exit ad through [NativeExitAdLoader]; a loaded ad would be shown when the user leaves. */
    suspend fun showExitAdOnResume(activity: Activity, showNow: Boolean) {
        val view = coroutineScope {
            suspendCancellableCoroutine<View?> { continuation ->
                launch { NativeExitAdLoader(this@ExitAds, continuation, activity)() }
            }
        }
        if (view == null) {
            Log.i(TAG, "No exit ad to show")
        }
    }

    /** A loaded native ad and the loader that renders it. */
    class LoadedAd(val loader: MaxNativeAdLoader, val ad: MaxAd)

    class Loader {
        /** Returns at once: there is no ad SDK to wait for. */
        suspend fun awaitInit() {}

        suspend fun load(isNative: Boolean, placement: Any?): AdLoadResult<LoadedAd> =
            AdLoadResult.Failure(IllegalStateException("No ad service is available"))
    }

    class Logger {
        fun error(message: String) {
            Log.e(TAG, message)
        }
    }

    companion object {
        const val TAG = "ExitAds"
    }
}
