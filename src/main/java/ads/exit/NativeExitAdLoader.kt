package ads.exit

import android.content.Context
import android.view.View
import androidx.activity.v_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.caltania.photoreducer.multi.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.AdLoadResult

/**
 * Loads a native AppLovin exit ad through the loader of [exitAds] and resumes [continuation]
 * with the rendered [MaxNativeAdView], or with `null` when the ad fails to load.
 *
 * @param exitAds The [ExitAds] instance that owns the ad loader and the logger.
 * @param continuation The continuation that receives the rendered ad view.
 * @param context The [Context] used to create the ad view.
 */
internal class NativeExitAdLoader(
    private val exitAds: ExitAds,
    private val continuation: CancellableContinuation<View?>,
    private val context: Context
) {
    suspend operator fun invoke() {
        val adResult = exitAds.loader.load(true, null)
        if (adResult !is AdLoadResult.Success) {
            exitAds.logger.error("AppLovin exit ad failed to load. Error: ${v_2.m(adResult)}")
            // isActive is false once the continuation has been resumed or cancelled, so this never
            // resumes it a second time.
            if (continuation.isActive) {
                continuation.resume(
                    value = null
                )
            }
            return
        }
        // The ad loads while this coroutine is suspended, so the caller may have cancelled
        // meanwhile; returning here avoids building a view nobody will receive.
        if (!continuation.isActive) {
            return
        }
        val nativeAdView = withContext(
            context = Dispatchers.Main
        ) { // Ensure UI rendering is on the main thread
            // Each id given to the binder must name a view inside max_exit_ad_native_layout, where
            // the SDK places that part of the ad.
            val binder = MaxNativeAdViewBinder.Builder(
                R.layout.max_exit_ad_native_layout
            )
            .setTitleTextViewId(
                R.id.title_text_view
            )
            .setBodyTextViewId(
                R.id.body_text_view
            )
            .setAdvertiserTextViewId(
                R.id.advertiser_textView
            )
            .setIconImageViewId(
                R.id.icon_image_view
            )
            .setMediaContentViewGroupId(
                R.id.media_view_container
            )
            .setOptionsContentViewGroupId(
                R.id.ad_options_view
            )
            .setCallToActionButtonId(
                R.id.cta_button
            )
            .build()

            MaxNativeAdView(
                binder,
                context
            )
        }

        val holder = adResult.value
        // The ad is rendered by the same loader that produced it, into the view built just above.
        holder.loader.render(
            nativeAdView,
            holder.ad
        )
        continuation.resume(
            value = nativeAdView
        )
    }

}
