package ads.exit

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import premium.AdsManager
import util.AdUtils

/**
 * Runs when an activity is resumed: once the ad loader is ready, it stops listening for
 * activity callbacks and, for the main activity, schedules the exit ad.
 *
 * @param exitAds The [ExitAds] instance that registered the activity callbacks.
 * @param activity The activity whose resumption triggers this handler.
 */
internal class ActivityResumeHandler(
    private val exitAds: ExitAds,
    private val activity: Activity
) {
    suspend operator fun invoke() {
        // Nothing below runs until the loader reports it is initialized.
        exitAds.loader.awaitInit()
        if (exitAds.isExitAdEnabled()) {
            if (activity::class.java == AdsManager.instance.configuration.appConfig.mainActivityClass) {
                // Callbacks stay registered while other activities resume and are removed only
                // when the main activity does, so later resumes no longer reach this handler.
                exitAds.application.unregisterActivityLifecycleCallbacks(
                    exitAds.lifecycleCallback
                )
                exitAds.lifecycleCallback = null
                // The scope comes from the activity's lifecycle, so an activity that is not a
                // LifecycleOwner gets no exit ad.
                if (activity is LifecycleOwner) {
                    AdUtils.lifecycleScope(activity).launchWhenResumed {
                        exitAds.showExitAdOnResume(activity, false)
                    }
                }
            }
        } else {
            exitAds.application.unregisterActivityLifecycleCallbacks(
                exitAds.lifecycleCallback
            )
        }
    }
}
