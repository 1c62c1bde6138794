package log

import android.util.Log

object Logger {
    private const val TAG = "PhotoReducer"

    /** Writes [message] to the debug log. */
    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
