/*
 * Collects stateless helpers behind one class: long and int arithmetic that throws
 * ArithmeticException on overflow, clamping and stepping of ranges, whole-file reads and writes
 * that close their stream even on failure, first-element lookups on flows, handling of ad load
 * results, and binding a native ad into its view. The class also implements several single-method
 * interfaces, each of which builds a fresh executor, list or value per call. Its companion holds
 * attribute-id arrays and shared instances, and apart from the mutable field c none of that state
 * changes after initialization. The file-level suppression lets the code reach members that are
 * not normally visible, such as takeState on a dispatched task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EQUALS_MISSING")

package androidx.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import abort.AbortSignal

import util.AdLoadResult

import charsets.TextCharsets

import com.applovin.sdk.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.d12
import com.google.android.gms.internal.measurement.ib_2
import com.google.android.gms.internal.measurement.y8_2
import com.google.android.gms.internal.measurement.z8_2
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.gson.internal.ObjectConstructor

import flowcore.FlowMarkers

import holders.ObjectHolder

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.coroutines.Continuation

import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

import providers.Checks
import providers.ExecutorProvider

import ranges.IntSpan
import ranges.IntSteps

import shared.SharedResource

import sources.ValueSource

import strings.StringBuilders

import updates.PendingUpdates
import updates.UpdateListener

open class v_2 : ObjectConstructor<Any>, UpdateListener, com.android.billingclient.api.PurchasesUpdatedListener, ValueSource,
    ExecutorProvider {

    /**
     * Each call builds a new single-thread executor from the thread factory a2_2.a, so callers
     * that call it repeatedly get separate threads and own the shutdown of each one.
     */
    override fun get(): Any {
        val service: ExecutorService =
            Executors.newSingleThreadExecutor(com.google.android.play.core.assetpacks.a2_2.a)
        Checks.checkNotNull(service)
        return service
    }

    override fun onPurchasesUpdated(billingResult: com.android.billingclient.api.BillingResult, list: MutableList<com.android.billingclient.api.Purchase>?) {
    }

    /**
     * Returns a new empty ArrayList on every call, so constructed objects never share a backing
     * list.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    override fun supply(): Any? {
        val updates = PendingUpdates.items
        return ib_2.d.zza().zzd()
    }

    companion object {
        /**
         * The only mutable companion field; it starts as null and nothing in this class assigns
         * it.
         */
        @JvmField
        var c: SharedResource? = null

        /**
         * Attribute-id arrays like this one are read by position: a TypedArray obtained with one
         * of them holds each value at the index of its id here, so reordering or inserting entries
         * shifts every index that callers read.
         */
        @JvmField
        val d = intArrayOf(android.R.attr.selectableItemBackground, R.attr.selectableItemBackground)

        @JvmField
        val e = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, com.caltania.photoreducer.multi.R.attr.disableDependentsState,
            com.caltania.photoreducer.multi.R.attr.summaryOff, com.caltania.photoreducer.multi.R.attr.summaryOn
        )

        @JvmField
        val f = intArrayOf(
            android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
            com.caltania.photoreducer.multi.R.attr.dialogIcon, com.caltania.photoreducer.multi.R.attr.dialogLayout,
            com.caltania.photoreducer.multi.R.attr.dialogMessage, com.caltania.photoreducer.multi.R.attr.dialogTitle,
            com.caltania.photoreducer.multi.R.attr.negativeButtonText,
            com.caltania.photoreducer.multi.R.attr.positiveButtonText
        )

        @JvmField
        val g = intArrayOf(com.caltania.photoreducer.multi.R.attr.useSimpleSummaryProvider)

        @JvmField
        val h = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues,
            com.caltania.photoreducer.multi.R.attr.entries, com.caltania.photoreducer.multi.R.attr.entryValues,
            com.caltania.photoreducer.multi.R.attr.useSimpleSummaryProvider
        )

        @JvmField
        val i = intArrayOf(
            android.R.attr.entries, android.R.attr.entryValues,
            com.caltania.photoreducer.multi.R.attr.entries, com.caltania.photoreducer.multi.R.attr.entryValues
        )

        @JvmField
        val j = intArrayOf(
            android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            com.caltania.photoreducer.multi.R.attr.allowDividerAbove,
            com.caltania.photoreducer.multi.R.attr.allowDividerBelow, com.caltania.photoreducer.multi.R.attr.defaultValue,
            com.caltania.photoreducer.multi.R.attr.dependency, com.caltania.photoreducer.multi.R.attr.enableCopying,
            com.caltania.photoreducer.multi.R.attr.enabled, com.caltania.photoreducer.multi.R.attr.fragment, R.attr.icon,
            com.caltania.photoreducer.multi.R.attr.iconSpaceReserved,
            com.caltania.photoreducer.multi.R.attr.isPreferenceVisible, com.caltania.photoreducer.multi.R.attr.key,
            R.attr.layout, com.caltania.photoreducer.multi.R.attr.order, com.caltania.photoreducer.multi.R.attr.persistent,
            com.caltania.photoreducer.multi.R.attr.selectable, com.caltania.photoreducer.multi.R.attr.shouldDisableView,
            com.caltania.photoreducer.multi.R.attr.singleLineTitle, com.caltania.photoreducer.multi.R.attr.summary,
            R.attr.title, com.caltania.photoreducer.multi.R.attr.widgetLayout
        )

        @JvmField
        val k = intArrayOf(
            android.R.attr.layout, android.R.attr.divider, android.R.attr.dividerHeight,
            com.caltania.photoreducer.multi.R.attr.allowDividerAfterLastItem
        )

        @JvmField
        val l = intArrayOf(
            android.R.attr.orderingFromXml,
            com.caltania.photoreducer.multi.R.attr.initialExpandedChildrenCount,
            com.caltania.photoreducer.multi.R.attr.orderingFromXml
        )

        @JvmField
        val m = intArrayOf(
            android.R.attr.maxWidth, android.R.attr.maxHeight,
            com.caltania.photoreducer.multi.R.attr.maxHeight, com.caltania.photoreducer.multi.R.attr.maxWidth
        )

        @JvmField
        val n = intArrayOf(
            android.R.attr.layout, android.R.attr.max,
            com.caltania.photoreducer.multi.R.attr.adjustable, com.caltania.photoreducer.multi.R.attr.min,
            com.caltania.photoreducer.multi.R.attr.seekBarIncrement, com.caltania.photoreducer.multi.R.attr.showSeekBarValue,
            com.caltania.photoreducer.multi.R.attr.updatesContinuously
        )

        @JvmField
        val o = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.caltania.photoreducer.multi.R.attr.disableDependentsState, com.caltania.photoreducer.multi.R.attr.summaryOff,
            com.caltania.photoreducer.multi.R.attr.summaryOn, com.caltania.photoreducer.multi.R.attr.switchTextOff,
            com.caltania.photoreducer.multi.R.attr.switchTextOn
        )

        /**
         * Holds exactly the same entries in the same order as o, so indices computed for one array
         * also apply to the other.
         */
        @JvmField
        val p_2 = intArrayOf(
            android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.caltania.photoreducer.multi.R.attr.disableDependentsState, com.caltania.photoreducer.multi.R.attr.summaryOff,
            com.caltania.photoreducer.multi.R.attr.summaryOn, com.caltania.photoreducer.multi.R.attr.switchTextOff,
            com.caltania.photoreducer.multi.R.attr.switchTextOn
        )

        /**
         * Shared instances created once when the companion initializes and exposed as static
         * fields for Java callers.
         */
        @JvmField
        val q = y8_2()

        @JvmField
        val r = z8_2()

        /**
         * A shared instance of this class, so Java code can use its interface methods without
         * allocating.
         */
        @JvmField
        val s = v_2()

        @JvmField
        val t = intArrayOf(
            android.R.attr.gravity, com.yandex.mobile.ads.R.attr.aspectImageViewStyle,
            com.yandex.mobile.ads.R.attr.aspectRatio, com.yandex.mobile.ads.R.attr.imageScale
        )

        @JvmField
        val u = intArrayOf(
            com.yandex.mobile.ads.R.attr.tabContentEnd,
            com.yandex.mobile.ads.R.attr.tabEllipsizeEnabled, com.yandex.mobile.ads.R.attr.tabIndicatorPaddingBottom,
            com.yandex.mobile.ads.R.attr.tabIndicatorPaddingTop, com.yandex.mobile.ads.R.attr.tabScrollPadding,
            com.yandex.mobile.ads.R.attr.tabScrollPaddingEnabled, com.yandex.mobile.ads.R.attr.tabTextBoldOnSelection
        )

        @JvmField
        val v = intArrayOf(
            com.yandex.mobile.ads.R.attr.ellipsis,
            com.yandex.mobile.ads.R.attr.ellipsisTextViewStyle
        )

        @JvmField
        val w = intArrayOf(android.R.attr.gravity, android.R.attr.columnCount)

        @JvmField
        val x = intArrayOf(
            com.yandex.mobile.ads.R.attr.tabBackground,
            com.yandex.mobile.ads.R.attr.tabContentStart, com.yandex.mobile.ads.R.attr.tabGravity,
            com.yandex.mobile.ads.R.attr.tabIconTint, com.yandex.mobile.ads.R.attr.tabIconTintMode,
            com.yandex.mobile.ads.R.attr.tabIndicator, com.yandex.mobile.ads.R.attr.tabIndicatorAnimationDuration,
            com.caltania.photoreducer.multi.R.attr.tabIndicatorAnimationMode,
            com.yandex.mobile.ads.R.attr.tabIndicatorColor, com.yandex.mobile.ads.R.attr.tabIndicatorFullWidth,
            com.yandex.mobile.ads.R.attr.tabIndicatorGravity, com.yandex.mobile.ads.R.attr.tabIndicatorHeight,
            com.yandex.mobile.ads.R.attr.tabInlineLabel, com.yandex.mobile.ads.R.attr.tabMaxWidth,
            com.yandex.mobile.ads.R.attr.tabMinWidth, com.yandex.mobile.ads.R.attr.tabMode,
            com.yandex.mobile.ads.R.attr.tabPadding, com.yandex.mobile.ads.R.attr.tabPaddingBottom,
            com.yandex.mobile.ads.R.attr.tabPaddingEnd, com.yandex.mobile.ads.R.attr.tabPaddingStart,
            com.yandex.mobile.ads.R.attr.tabPaddingTop, com.yandex.mobile.ads.R.attr.tabRippleColor,
            com.yandex.mobile.ads.R.attr.tabSelectedTextColor, com.yandex.mobile.ads.R.attr.tabTextAppearance,
            com.yandex.mobile.ads.R.attr.tabTextColor, com.yandex.mobile.ads.R.attr.tabUnboundedRipple
        )

        @JvmField
        val y = intArrayOf(
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, R.attr.fontFamily, R.attr.fontVariationSettings,
            R.attr.textAllCaps, R.attr.textLocale
        )

        @JvmField
        val z_2 = intArrayOf(R.attr.elevation)

        /**
         * Subtracts two longs and throws if the exact result does not fit in a long.
         */
        @JvmStatic
        fun A(minuend: Long, subtrahend: Long): Long {
            val difference = minuend - subtrahend
            // Overflow is only possible when the operands have different signs, and it shows as a
            // result whose sign differs from minuend; for example Long.MIN_VALUE minus 1 wraps to
            // Long.MAX_VALUE, and both xor tests come out negative.
            if ((minuend xor difference) < 0L && (minuend xor subtrahend) < 0L) {
                throw ArithmeticException(
                    StringBuilders.create("Subtraction overflows a long: ", minuend, " - ").append(subtrahend)
                        .toString()
                )
            }
            return difference
        }

        /**
         * Narrows a long to an int, throwing instead of silently truncating; for example
         * 2147483648 throws, while 2147483647 is returned unchanged.
         */
        @JvmStatic
        fun B(value: Long): Int {
            if (value > 2147483647L || value < -2147483648L) {
                throw ArithmeticException("Calculation overflows an int: $value")
            }
            return value.toInt()
        }

        /**
         * Stores the owner as a tag under a fixed view id, so code that later reads that tag from
         * this view gets the same owner object back.
         */
        @JvmStatic
        fun C(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            view.setTag(
                com.caltania.photoreducer.multi.R.id.view_tree_on_back_pressed_dispatcher_owner,
                onBackPressedDispatcherOwner
            )
        }

        /**
         * Rebuilds a range with a new step size while keeping its direction: a range whose step is
         * zero or negative gets the step negated, so a step of 3 on a descending range becomes -3.
         */
        @JvmStatic
        fun D(range: IntSpan, step: Int): IntSteps {
            // Zero or negative step sizes are rejected with IllegalArgumentException before any
            // range is built.
            require(step > 0) { "Step must be positive, was: $step." }
            val signedStep = if (range.step <= 0) -step else step
            return IntSteps(range.first, range.last, signedStep)
        }

        /**
         * Builds the half-open span from inclusive to exclusive end, for example E(0, 3) covers 0,
         * 1 and 2.
         */
        @JvmStatic
        fun E(from: Int, to: Int): IntSpan {
            // Subtracting 1 from Int.MIN_VALUE would wrap to Int.MAX_VALUE and produce a huge
            // range, so that end value returns the empty span instead.
            if (to <= Int.MIN_VALUE) {
                return IntSpan.EMPTY
            }
            return IntSpan(from, to - 1)
        }

        /**
         * Writes the whole byte array to the file, replacing any existing content, and closes the
         * stream whether or not the write fails.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun F(file: File?, bytes: ByteArray?) {
            val stream = FileOutputStream(file)
            var failure: Throwable? = null
            try {
                stream.write(bytes)
            } catch (e: Throwable) {
                // The failure is remembered so the close in the finally block can treat it as the
                // primary error rather than replacing it with a close error.
                failure = e
                throw e
            } finally {
                stream.closeFinally(failure)
            }
        }

        // Scrambles the bits of a hash code with a multiply-rotate-multiply step.
        @JvmStatic
        fun G(value: Int): Int {
            // The hash is multiplied as a long and truncated to an int before and after the 15-bit
            // left rotation, so both multiplications wrap within 32 bits.
            return (Integer.rotateLeft((value * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /**
         * Builds a string of the given length by cycling through the alphabet from its start; for
         * example length 5 with alphabet "ab" gives "ababa".
         */
        @JvmStatic
        fun b(length: Int, alphabet: String): String {
            // An empty alphabet or a length of zero or less yields an empty string, which also
            // avoids a modulo by zero below.
            if (alphabet.length != 0 && length > 0) {
                val builder = StringBuilder(length)
                val iterator = E(0, length).iterator()
                while (iterator.hasNext()) {
                    builder.append(alphabet[iterator.next() % alphabet.length])
                }
                return builder.toString()
            } else {
                return ""
            }
        }

        /**
         * Clamps value into the closed range from minimum to maximum; equal bounds are allowed and
         * then return that bound.
         */
        @JvmStatic
        fun c(value: Float, minimum: Float, maximum: Float): Float {
            // A reversed range has no valid result, so it throws IllegalArgumentException instead
            // of picking one of the bounds.
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        /**
         * Int version of the clamp above with the same rules; for example d(15, 0, 10) returns 10
         * and d(-3, 0, 10) returns 0.
         */
        @JvmStatic
        fun d(value: Int, minimum: Int, maximum: Int): Int {
            if (minimum > maximum) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum."
                )
            }
            if (value < minimum) {
                return minimum
            }
            if (value > maximum) {
                return maximum
            }
            return value
        }

        /**
         * Compares two longs and returns only -1, 0 or 1, with no subtraction that could overflow.
         */
        @JvmStatic
        fun e(first: Long, second: Long): Int {
            if (first < second) {
                return -1
            }
            if (first > second) {
                return 1
            }
            return 0
        }

        /**
         * Returns an AppUpdateManager from a component kept in the static field p.c, creating that
         * component on the first call only.
         */
        @JvmStatic
        fun f(context: Context): AppUpdateManager {
            val component: com.google.android.play.core.appupdate.q_2
            // Locking on the class makes the check and the creation one step, so concurrent first
            // calls never build two components.
            synchronized(com.google.android.play.core.appupdate.p::class.java) {
                if (com.google.android.play.core.appupdate.p.c == null) {
                    val applicationContext = context.applicationContext
                    // The application context is preferred so the cached component does not hold
                    // on to an activity; the passed context is used when the application context
                    // is null.
                    com.google.android.play.core.appupdate.p.c = com.google.android.play.core.appupdate.q_2(
                        com.google.android.play.core.appupdate.h_2(applicationContext ?: context, 0)
                    )
                }
                component = com.google.android.play.core.appupdate.p.c
            }
            return component.a.a()
        }

        // Returns the flow itself when it already drops repeated values with the default comparison.
        @JvmStatic
        fun <T> h(flow: Flow<T>): Flow<T> {
            if (flow is StateFlow<*>) {
                return flow
            }
            return flow.distinctUntilChanged()
        }

        /**
         * Null-safe equality: two nulls are equal, one null is unequal, otherwise the first
         * value's equals decides.
         */
        @JvmStatic
        fun i(first: Any?, second: Any?): Boolean {
            if (first == null) {
                return second == null
            }
            if (second == null) {
                return false
            }
            return first == second
        }

        // The collector stops the flow with its own abort signal once the first element is stored.
        @JvmStatic
        suspend fun j(flow: Flow<*>): Any? {
            // FlowMarkers.NULL stands for no value yet, so a flow whose first element is null is
            // still told apart from an empty flow.
            val result = ObjectHolder<Any?>()
            result.value = FlowMarkers.NULL
            val collector = e_2(result)
            try {
                flow.collect(collector)
            } catch (signal: AbortSignal) {
                // Only the abort raised by this call's own collector means the first element was
                // found; aborts from any other collector are rethrown unchanged.
                if (signal.owner !== collector) {
                    throw signal
                }
            }
            val value = result.value
            if (value === FlowMarkers.NULL) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        /**
         * Returns the first element for which the suspend predicate is true, stopping collection
         * at that element; it throws NoSuchElementException when the flow completes with no match.
         */
        @JvmStatic
        suspend fun <T> k(flow: Flow<T>, predicate: suspend (T) -> Boolean): Any? {
            val result = ObjectHolder<Any?>()
            result.value = FlowMarkers.NULL
            // The collector checks each element with the predicate, stores the first match in
            // result and then aborts the flow, in the same way as in j.
            val collector = kotlinx.coroutines.flow.f_2(predicate, result)
            try {
                flow.collect(collector)
            } catch (signal: AbortSignal) {
                if (signal.owner !== collector) {
                    throw signal
                }
            }
            val value = result.value
            if (value === FlowMarkers.NULL) {
                throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
            }
            return value
        }

        // Floor division for a positive divisor.
        @JvmStatic
        fun l(dividend: Long, divisor: Long): Long {
            // Plain division rounds toward zero, so negative dividends are shifted by one and then
            // lowered by one; for example l(-7, 2) gives -6 / 2 - 1 = -4 and l(-6, 2) gives -5 / 2
            // - 1 = -3.
            return if (dividend >= 0L) dividend / divisor else (dividend + 1L) / divisor - 1L
        }

        /**
         * Returns the exception of a failed result, or null for any other result.
         */
        @JvmStatic
        fun m(result: AdLoadResult<*>): Exception? {
            return if (result is AdLoadResult.Failure) result.exception else null
        }

        /**
         * Returns the value of a successful result, or null for any other result, so a success
         * holding null and a non-success look the same here.
         */
        @JvmStatic
        fun n(result: AdLoadResult<*>): Any? {
            return if (result is AdLoadResult.Success) result.value else null
        }

        @JvmStatic
        fun o(result: AdLoadResult<*>): Boolean {
            return result is AdLoadResult.Success
        }

        /**
         * Runs the action only for a failed result and does nothing on success.
         */
        @JvmStatic
        fun p(result: AdLoadResult<*>?, action: (AdLoadResult.Failure) -> Unit) {
            if (result !is AdLoadResult.Success) {
                // A null result or any kind other than success and failure throws d12 instead of
                // being ignored.
                if (result !is AdLoadResult.Failure) {
                    throw d12()
                }
                action(result)
            }
        }

        /**
         * Runs the action with the value only on success; a failure is ignored, and any other kind
         * throws d12.
         */
        @JvmStatic
        fun q(result: AdLoadResult<*>, action: (Any?) -> Unit) {
            if (result is AdLoadResult.Success) {
                action(result.value)
            } else if (result !is AdLoadResult.Failure) {
                throw d12()
            }
        }

        /**
         * Copies the ad's assets into the views of the native ad layout, registers each populated
         * view with the ad view, then reveals the ad and hides the progress layout.
         */
        @JvmStatic
        fun r(nativeAd: NativeAd, nativeAdView: NativeAdView) {
            val titleView: TextView =
                nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_title)
            titleView.setText(nativeAd.headline)
            nativeAdView.setHeadlineView(titleView)
            val sponsoredView: TextView =
                nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_sponsored_label)
            val store = nativeAd.store ?: ""
            val advertiser = nativeAd.advertiser ?: ""
            // The store name is shown only when it is non-empty and there is no advertiser;
            // otherwise a non-empty advertiser is shown, and with neither the label is cleared so
            // text left from an earlier ad does not remain.
            if (store.length > 0 && advertiser.length == 0) {
                sponsoredView.setText(nativeAd.store)
                nativeAdView.setStoreView(sponsoredView)
            } else if (!TextUtils.isEmpty(nativeAd.advertiser)) {
                sponsoredView.setText(nativeAd.advertiser)
                nativeAdView.setAdvertiserView(sponsoredView)
            } else {
                sponsoredView.setText("")
            }
            val bodyView: TextView = nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_body)
            bodyView.setText(nativeAd.body)
            nativeAdView.setBodyView(bodyView)
            // The rating bar may be missing from the layout; when present, it is shown and
            // registered only for a rating above zero, and a missing rating counts as zero.
            val ratingBar: RatingBar? = nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.rating_bar)
            if (ratingBar != null) {
                val starRating = nativeAd.starRating
                val rating = if (starRating != null) starRating.toFloat() else 0.0f
                if (rating > 0.0f) {
                    ratingBar.visibility = View.VISIBLE
                    ratingBar.rating = rating
                    nativeAdView.setStarRatingView(ratingBar)
                } else {
                    ratingBar.visibility = View.GONE
                }
            }
            val mediaView: MediaView? = nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_media)
            // The icon is handled only when the layout has a media view, so a layout without one
            // never has its icon view shown, hidden or registered.
            if (mediaView != null) {
                nativeAdView.setMediaView(mediaView)
                val iconView: ImageView = nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_icon)
                if (nativeAd.icon != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(nativeAd.icon!!.drawable)
                    nativeAdView.setIconView(iconView)
                } else {
                    iconView.visibility = View.GONE
                }
            }
            val callToActionButton: Button =
                nativeAdView.findViewById(com.caltania.photoreducer.multi.R.id.native_ad_call_to_action)
            // A missing call to action hides the button, and the button is then not registered
            // with the ad view.
            if (nativeAd.callToAction != null) {
                callToActionButton.visibility = View.VISIBLE
                callToActionButton.setText(nativeAd.callToAction)
                nativeAdView.setCallToActionView(callToActionButton)
            } else {
                callToActionButton.visibility = View.GONE
            }
            nativeAdView.visibility = View.VISIBLE
            nativeAdView.findViewById<ConstraintLayout>(com.caltania.photoreducer.multi.R.id.native_ad_layout)
                .visibility = View.VISIBLE
            nativeAdView.findViewById<FrameLayout>(com.caltania.photoreducer.multi.R.id.progress_layout)
                .visibility = View.GONE
            // The ad is attached last, after every asset view that will be used has been
            // registered with the ad view.
            nativeAdView.setNativeAd(nativeAd)
        }

        /**
         * Reads the whole file as text in the TextCharsets.DEFAULT charset and closes the reader
         * on both success and failure.
         */
        @JvmStatic
        fun s(file: File?): String {
            val charset: Charset = TextCharsets.DEFAULT
            val reader: Reader = InputStreamReader(FileInputStream(file), charset)
            var failure: Throwable? = null
            try {
                val writer = StringWriter()
                // Characters are copied in blocks of up to 8192 until read returns a negative
                // count at end of stream.
                val buffer = CharArray(8192)
                while (true) {
                    val read = reader.read(buffer)
                    if (read < 0) {
                        break
                    }
                    writer.write(buffer, 0, read)
                }
                return writer.toString()
            } catch (e: Throwable) {
                // The failure is kept so the close in the finally block can attach to it instead
                // of masking it.
                failure = e
                throw e
            } finally {
                reader.closeFinally(failure)
            }
        }

        /**
         * Throws NullPointerException with the message "<name> must not be null" when value is
         * null; a null name makes the !! itself throw, without that message.
         */
        @JvmStatic
        fun t(value: Any?, name: String?) {
            if (value == null) {
                throw NullPointerException(name!! + " must not be null")
            }
        }

        // Resumes the continuation with the task's result; an undispatched resume restores the thread context.
        @JvmStatic
        fun <T> u(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
            // The state is taken once and then split into a failure or a success, so the
            // continuation is resumed exactly once with a single Result.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Result<T> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult(state))
            }
            if (undispatched) {
                // The undispatched path requires a DispatchedContinuation; any other delegate
                // causes a ClassCastException here.
                val dispatched = delegate as DispatchedContinuation<T>
                val continuation = dispatched.continuation
                val context = continuation.context
                // The coroutine's thread-context elements are installed on the current thread
                // before resuming, and the old values are kept for restoration.
                val oldValue = updateThreadContext(context, dispatched.countOrElement)
                val undispatchedCoroutine: UndispatchedCoroutine<*>? = if (oldValue !== NO_THREAD_ELEMENTS) {
                    continuation.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // The old thread context is restored unless an undispatched coroutine reports
                    // that it will clear the context itself.
                    if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                        restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        /**
         * Adds two ints and throws if the true sum does not fit in an int.
         */
        @JvmStatic
        fun v(first: Int, second: Int): Int {
            val sum = first + second
            // Overflow needs operands of the same sign and a sum whose sign differs from them; for
            // example Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE and throws.
            if ((first xor sum) < 0 && (first xor second) >= 0) {
                throw ArithmeticException("Addition overflows an int: $first + $second")
            }
            return sum
        }

        /**
         * Long version of the addition check above, with the same sign rule and an exception
         * message naming both operands.
         */
        @JvmStatic
        fun w(first: Long, second: Long): Long {
            val sum = first + second
            if ((first xor sum) < 0L && (first xor second) >= 0L) {
                throw ArithmeticException(
                    StringBuilders.create("Addition overflows a long: ", first, " + ").append(second).toString()
                )
            }
            return sum
        }

        @JvmStatic
        fun x(first: Int, second: Int): Int {
            // The product is computed in 64 bits, where two int factors cannot overflow, so a
            // simple range test finds results outside int; for example 65536 * 65536 = 4294967296
            // throws.
            val product = first.toLong() * second
            if (product < -2147483648L || product > 2147483647L) {
                throw ArithmeticException("Multiplication overflows an int: $first * $second")
            }
            return product.toInt()
        }

        /**
         * Multiplies a long by an int factor and throws on overflow; factors -1, 0 and 1 are
         * handled directly without a multiply.
         */
        @JvmStatic
        fun y(factor: Int, value: Long): Long {
            if (factor != -1) {
                if (factor != 0) {
                    if (factor != 1) {
                        val factorLong = factor.toLong()
                        val product = value * factorLong
                        // Dividing the product back by the factor recovers value only when no
                        // overflow occurred; the check is correct here because factor -1 never
                        // reaches it.
                        if (product / factorLong != value) {
                            throw ArithmeticException("Multiplication overflows a long: $value * $factor")
                        }
                        return product
                    }
                    return value
                }
                return 0L
            }
            // Negating Long.MIN_VALUE wraps back to Long.MIN_VALUE, so that single input overflows
            // when the factor is -1.
            if (value == Long.MIN_VALUE) {
                throw ArithmeticException("Multiplication overflows a long: $value * $factor")
            }
            return -value
        }

        /**
         * Multiplies two longs and throws on overflow; a factor of 1 returns the other operand and
         * a factor of 0 returns 0 without any check.
         */
        @JvmStatic
        fun z(first: Long, second: Long): Long {
            if (second == 1L) {
                return first
            }
            if (first == 1L) {
                return second
            }
            if (first != 0L && second != 0L) {
                val product = first * second
                // The division check alone misses Long.MIN_VALUE times -1: the product wraps to
                // Long.MIN_VALUE and dividing by -1 gives Long.MIN_VALUE back, so that pair is
                // tested explicitly.
                if (product / second != first || first == Long.MIN_VALUE && second == -1L ||
                    second == Long.MIN_VALUE && first == -1L
                ) {
                    throw ArithmeticException(
                        StringBuilders.create("Multiplication overflows a long: ", first, " * ").append(second)
                            .toString()
                    )
                }
                return product
            }
            return 0L
        }
    }
}
