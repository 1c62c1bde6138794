/*
 * Robolectric test that takes MainActivity through setup, drains the main looper, then checks two
 * things: the exit-ad lifecycle callback is cleared, and exactly two messages were logged under
 * the exit-ad tag, in the order given.
 */
package ads.exit

import android.os.Looper
import com.caltania.photoreducer.multi.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import premium.AdsManager

@RunWith(RobolectricTestRunner::class)
class ExitAdOnResumeTest {
    @Test
    fun resumingMainActivityLoadsTheExitAdWhichFailsAndIsLogged() {
        // setup() drives the activity through create, start, post-create, resume and visible.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Draining the looper runs the work queued on the main thread during setup before the
        // assertions read its effects.
        shadowOf(Looper.getMainLooper()).idle()

        // The handler ran for the main activity and removed the callback.
        assertNull(AdsManager.instance.exitAds.lifecycleCallback)
        // Only the message text of each entry is compared, in order, so any extra entry under this
        // tag fails the equality.
        val logs = ShadowLog.getLogsForTag(ExitAds.TAG).map { it.msg }
        assertEquals(
            listOf(
                "AppLovin exit ad failed to load. Error: java.lang.IllegalStateException: No ad service is available",
                // Logged once the continuation was resumed with null.
                "No exit ad to show"
            ),
            logs
        )
    }
}
