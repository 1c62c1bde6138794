package http

/** Receives the response of a call. */
interface ResponseCallback {
    fun onResponse(call: Call?, response: Response)
}
