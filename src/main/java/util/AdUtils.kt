/*
 * Gathers shared helpers around one stateless class that serves as four callback types: it ignores
 * responses, builds empty sorted maps for Gson, reports AppLovin ad revenue to the AdsManager
 * analytics and has a supply method. Its companion adds builders for JsonParseException that share
 * truncatedString for long values, a lifecycle scope getter used to launch work tied to an
 * activity, two view helpers, retry helpers for Storage actions and a continuation resume that
 * follows the kotlinx dispatch steps. retryDefault calls retryWithDelay, which calls
 * runCatchingWithDefaults once per attempt. The file-level suppressions let the code reach
 * internal Lifecycle and coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package util

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.activity.r_2
import androidx.appcompat.widget.WithHint
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.preference.p
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.internal.measurement.ea_2
import com.google.gson.internal.ObjectConstructor
import com.caltania.photoreducer.multi.R
import http.Call
import http.Response
import http.ResponseCallback
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.delay
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import log.Logger
import org.json.JSONArray
import org.json.JSONObject
import parsing.JsonErrorType
import parsing.JsonParseException
import premium.AdsManager
import savedstate.SavedStateOwner
import source.JsonArraySource
import source.JsonObjectSource
import storage.Storage
import updates.PendingUpdates
import updates.UpdateListener
import java.util.TreeMap
import kotlin.coroutines.Continuation

/**
 * The class has no fields, so every instance behaves the same; instance and default in the
 * companion are still two distinct objects.
 */
class AdUtils : ObjectConstructor<Any>, ResponseCallback, UpdateListener, MaxAdRevenueListener {

    override fun onResponse(call: Call?, response: Response) {
        // Responses are ignored.
    }

    override fun construct(): Any {
        // Each call returns a new empty TreeMap, so the map keeps keys in natural order, and
        // inserting a null key or keys that are not mutually comparable fails at insertion.
        return TreeMap<Any, Any>()
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        val manager = AdsManager.instance
        // The ad is turned into the value r_2.f returns, and that value is handed unchanged to the
        // analytics of the shared AdsManager.
        val bundle = r_2.f(ad)
        manager.analytics.trackAdRevenue(bundle)
    }

    override fun supply(): Any? {
        // Touches PendingUpdates so that its static state is initialized first.
        PendingUpdates.items
        return ea_2.d.zza().f()
    }

    companion object {
        @JvmField val instance = AdUtils()
        @JvmField val default = AdUtils()
        /**
         * The two Symbol objects are sentinels matched by reference; their names appear only in
         * their string form.
         */
        @JvmField val undefinedMarker = Symbol("UNDEFINED")
        @JvmField val reusableClaimedMarker = Symbol("REUSABLE_CLAIMED")

        // Exception builder functions
        @JvmStatic
        fun invalidPathError(
            value: Any?,
            path: String
        ): JsonParseException {
            // Carries no JSON source and no path field; the value, shortened by truncatedString,
            // and the path text appear only in the message.
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' at path '$path' is not valid"
            )
        }

        @JvmStatic
        fun invalidArrayItemCauseError(
            array: JSONArray?,
            key: String,
            index: Int,
            value: Any?,
            cause: Exception?
        ): JsonParseException {
            // Like invalidArrayItemError, but keeps the underlying cause; it records the array as
            // source yet sets no path field.
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' at $index position of '$key' is not valid",
                cause = cause,
                jsonSource = JsonArraySource(array)
            )
        }

        @JvmStatic
        fun arrayTypeMismatchError(
            array: JSONArray?,
            key: String,
            index: Int,
            value: Any
        ): JsonParseException {
            // The message names the runtime class of value, which must be non-null here, rather
            // than the value itself; the path comes from p.D applied to the array.
            return JsonParseException(
                error = JsonErrorType.TYPE_MISMATCH,
                message = "Value at $index position of '$key' has wrong type ${value.javaClass.name}",
                jsonSource = JsonArraySource(array),
                path = p.D(array)
            )
        }

        @JvmStatic
        fun invalidArrayItemError(
            array: JSONArray?,
            key: String,
            index: Int,
            value: Any?
        ): JsonParseException {
            // Same message as the cause variant above, but with a path from p.D and no cause.
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' at $index position of '$key' is not valid",
                jsonSource = JsonArraySource(array),
                path = p.D(array)
            )
        }

        @JvmStatic
        fun invalidKeyValueCauseError(
            json: JSONObject,
            key: String,
            value: Any?,
            cause: Exception?
        ): JsonParseException {
            // Object counterpart of invalidArrayItemCauseError: cause and source are kept, and no
            // path is set.
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' for key '$key' is not valid",
                cause = cause,
                jsonSource = JsonObjectSource(json)
            )
        }

        @JvmStatic
        fun expressionTypeMismatchError(
            expressionKey: String,
            rawExpression: String,
            result: Any?,
            cause: Throwable?
        ): JsonParseException {
            // The result goes into the message as is, without truncatedString, so a long result
            // gives a long message. For example, key width, expression @{a} and result 5 give
            // "Expression 'width': '@{a}' received value of wrong type: '5'".
            return JsonParseException(
                error = JsonErrorType.TYPE_MISMATCH,
                message = "Expression '$expressionKey': '$rawExpression' received value of wrong type: '$result'",
                cause = cause
            )
        }

        @JvmStatic
        fun unresolvedKeyError(
            key: String,
            value: Any?,
            cause: Throwable?
        ): JsonParseException {
            // Has no source or path; it carries only the key, the shortened value and the cause.
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' for key '$key' could not be resolved",
                cause = cause
            )
        }

        @JvmStatic
        fun objectTypeMismatchError(
            json: JSONObject,
            key: String,
            value: Any
        ): JsonParseException {
            // Object counterpart of arrayTypeMismatchError; the path comes from p.E applied to the
            // object.
            return JsonParseException(
                error = JsonErrorType.TYPE_MISMATCH,
                message = "Value for key '$key' has wrong type ${value.javaClass.name}",
                jsonSource = JsonObjectSource(json),
                path = p.E(json)
            )
        }

        @JvmStatic
        fun missingKeyError(
            key: String,
            json: JSONObject
        ): JsonParseException {
            // This is the only builder using MISSING_VALUE, and its message names just the key
            // because there is no value to show.
            return JsonParseException(
                error = JsonErrorType.MISSING_VALUE,
                message = "Value for key '$key' is missing",
                jsonSource = JsonObjectSource(json),
                path = p.E(json)
            )
        }

        @JvmStatic
        fun dependencyFailedError(
            json: JSONObject,
            key: String,
            cause: JsonParseException?
        ): JsonParseException {
            // Marks a value that could not be built because something it depends on failed; the
            // earlier JsonParseException, when given, is kept as cause.
            return JsonParseException(
                error = JsonErrorType.DEPENDENCY_FAILED,
                message = "Value for key '$key' is failed to create",
                cause = cause,
                jsonSource = JsonObjectSource(json),
                path = p.E(json)
            )
        }

        @JvmStatic
        fun invalidKeyValueError(
            json: JSONObject,
            key: String,
            value: Any?
        ): JsonParseException {
            return JsonParseException(
                error = JsonErrorType.INVALID_VALUE,
                message = "Value '${truncatedString(value)}' for key '$key' is not valid",
                jsonSource = JsonObjectSource(json),
                path = p.E(json)
            )
        }

        /**
         * Returns the string form of [value], cut to its last 97 characters behind "..." when it is
         * longer than 100 characters.
         */
        @JvmStatic
        fun truncatedString(
            value: Any?
        ): String {
            // A null value becomes the text "null" through Kotlin's toString on Any?.
            val asString = value.toString()
            // Example: a 150-character string gives "..." plus its last 97 characters, 100 in all.
            // A string of exactly 100 characters is returned whole.
            return if (asString.length > 100) "..." + asString.takeLast(97) else asString
        }

        /**
         * Returns the coroutine scope bound to the lifecycle of [owner], creating and registering it
         * on first use.
         */
        @JvmStatic
        fun lifecycleScope(
            owner: LifecycleOwner
        ): LifecycleCoroutineScope {
            val lifecycle = owner.lifecycle
            // Loops because another thread may install a scope between the read and the
            // compareAndSet. A lost race goes round again and returns the scope the other thread
            // installed.
            while (true) {
                val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                // SupervisorJob keeps one failing child from cancelling its siblings, and
                // Main.immediate runs launched work at once when the caller is already on the main
                // thread.
                val newScope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                    // Only the thread whose compareAndSet succeeded calls register, so the scope
                    // is registered once per lifecycle.
                    newScope.register()
                    return newScope
                }
            }
        }

        /**
         * Fills in the editor hint from the nearest parent that provides one, when an input
         * connection exists and no hint is set yet.
         */
        @JvmStatic
        fun applyParentHint(
            view: View,
            info: EditorInfo,
            connection: InputConnection?
        ) {
            // Does nothing when there is no connection or a hint is already set, so an existing
            // hint is never overwritten.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                // Climbs while the parent is a View and stops at the first WithHint ancestor. If
                // it reaches a parent that is not a View first, the hint stays null.
                while (parent is View) {
                    if (parent is WithHint) {
                        info.hintText = parent.hint
                        return
                    }
                    parent = (parent as View).parent
                }
            }
        }

        @JvmStatic
        fun View.setSavedStateOwner(
            owner: SavedStateOwner?
        ) {
            // Stores the owner as a view tag under the saved-state registry owner id; passing null
            // clears the tag.
            setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        /**
         * Runs the [action] on the receiver and calls [onSuccess] afterwards; an [Exception] thrown
         * by either is passed to [callback] when one is given.
         * @param onSuccess The function to be called on successful execution.
         * @param callback The callback to execute if the action throws an [Exception].
         * @param action The action to run within the try-catch block.
         */
        @JvmStatic
        inline fun Storage.runCatchingWithDefaults(
            noinline onSuccess: () -> Unit = {},
            noinline callback: ((Exception) -> Unit)? = {},
            action: (Storage) -> Unit
        ) {
            // When action throws, onSuccess is skipped. When onSuccess itself throws, callback
            // receives that exception as well. With a null callback, the exception is swallowed.
            try {
                action(this)
                onSuccess()
            } catch (e: Exception) {
                callback?.invoke(e)
            }
        }

        /**
         * Runs [action] on the receiver until it succeeds or [times] attempts have been made.
         *
         * The first attempt always runs. Before attempt number n (n > 1) the function waits
         * n * [initialDelay] milliseconds.
         *
         * @param times The maximum number of attempts.
         * @param initialDelay The base delay in milliseconds between attempts.
         * @param indicator Receives the [Exception] of each failed attempt.
         * @param action The action to be executed and retried on failure.
         */
        @JvmStatic
        suspend fun Storage.retryWithDelay(
            times: Int,
            initialDelay: Long,
            indicator: (Exception) -> Unit,
            action: (Storage) -> Unit
        ) {
            var success = false
            var attempt = 0
            while (true) {
                // attempt counts the attempts already made, so the wait before the next one is
                // (attempt + 1) * initialDelay. With initialDelay 100, the second attempt waits
                // 200 ms and the third 300 ms.
                if (attempt > 0) {
                    Logger.debug(
                        "Applying retry delay"
                    )
                    delay(
                        timeMillis = (attempt + 1) * initialDelay
                    )
                }
                attempt++
                runCatchingWithDefaults(
                    onSuccess = { success = true },
                    callback = indicator,
                    action = action
                )
                // The check comes after each attempt, so at least one attempt runs even when times
                // is zero or negative. A failure on the last allowed attempt goes to indicator,
                // and then the function returns without throwing.
                if (attempt >= times || success) return
            }
        }

        /**
         * Runs [action] with [retryWithDelay] using up to 5 attempts and a base delay of 100 ms.
         *
         * @param action The action to be executed and retried on failure.
         */
        @JvmStatic
        suspend fun Storage.retryDefault(
            action: (Storage) -> Unit
        ) {
            // Up to five attempts with waits of 200, 300, 400 and 500 ms, at most 1400 ms of delay
            // in all; the empty indicator drops each failure.
            retryWithDelay(
                times = 5,
                initialDelay = 100,
                indicator = {},
                action = action
            )
        }

        // Resumes the continuation, dispatching it when needed and running it on the unconfined event loop otherwise
        @JvmStatic
        fun <T> Continuation<T>.resumeWithDispatch(
            result: Result<T>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // Only a DispatchedContinuation gets the dispatch logic; any other continuation is
            // resumed directly with the result.
            when (this) {
                is DispatchedContinuation -> {
                    val exception = result.exceptionOrNull()
                    // Encodes the result as the state a dispatched run will read: a plain value;
                    // the value paired with onCancellation, so the handler can get it if the job
                    // is cancelled first; or CompletedExceptionally for a failure.
                    val state: Any? = if (exception == null) {
                        if (onCancellation != null) {
                            CompletedWithCancellation(result.getOrNull(), onCancellation)
                        } else {
                            result.getOrNull()
                        }
                    } else {
                        CompletedExceptionally(exception, false)
                    }
                    val delegate = continuation
                    // When the dispatcher needs a dispatch, the state and cancellable mode are
                    // stored on this continuation first, because the dispatched run reads them
                    // later.
                    if (dispatcher.isDispatchNeeded(context)) {
                        _state = state
                        resumeMode = MODE_CANCELLABLE
                        dispatcher.dispatch(context, this)
                    } else {
                        val eventLoop = ThreadLocalEventLoop.eventLoop
                        // An active unconfined loop means this thread is already inside an
                        // unconfined resume. Queueing instead of resuming inline keeps nested
                        // resumes from deepening the stack.
                        if (eventLoop.isUnconfinedLoopActive) {
                            _state = state
                            resumeMode = MODE_CANCELLABLE
                            eventLoop.dispatchUnconfined(this)
                        } else {
                            // Otherwise the continuation runs inline. The raised use count makes
                            // nested resumes go to the loop's queue, and the finally below always
                            // lowers it again.
                            eventLoop.incrementUseCount(true)
                            try {
                                var cancelled = false
                                val job = context[Job]
                                // A job that is no longer active overrides the result:
                                // cancelCompletedResult passes a held value to onCancellation, and
                                // the continuation resumes with the job's cancellation exception.
                                if (job != null && !job.isActive) {
                                    val cause = job.getCancellationException()
                                    cancelCompletedResult(state, cause)
                                    resumeWith(Result.failure(cause))
                                    cancelled = true
                                }
                                if (!cancelled) {
                                    val delegateContext = delegate.context
                                    // The delegate's thread context elements are installed for the
                                    // resume. The finally restores them only when there is no
                                    // undispatched completion or clearThreadContext returns true.
                                    val oldValue = updateThreadContext(delegateContext, countOrElement)
                                    val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                        delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                                    } else {
                                        null
                                    }
                                    try {
                                        delegate.resumeWith(result)
                                    } finally {
                                        if (undispatched == null || undispatched.clearThreadContext()) {
                                            restoreThreadContext(delegateContext, oldValue)
                                        }
                                    }
                                }
                                // Drains the events that nested resumes queued during this run
                                // before the use count is released.
                                while (eventLoop.processUnconfinedEvent()) {
                                }
                            } catch (e: Throwable) {
                                // Any Throwable from the inline run, including one thrown by the
                                // resumed code, goes to handleFatalException instead of
                                // propagating to the caller.
                                handleFatalException(e, null)
                            } finally {
                                eventLoop.decrementUseCount(true)
                            }
                        }
                    }
                }
                else -> resumeWith(
                    result
                )
            }
        }
    }
}
