package app.support

import android.os.Bundle

/** Receives the events that are logged for crash reports. */
interface ResultListener {
    fun logCrashlyticsEvent(bundle: Bundle?)
}
