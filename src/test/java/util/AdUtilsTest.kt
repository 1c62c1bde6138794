/*
 * Tests three AdUtils helpers: cutting long text to 100 characters, building typed JSON parse
 * errors that keep their source, and retrying a failing block with a callback for each failure.
 */
package util

import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parsing.JsonErrorType
import source.JsonArraySource
import source.JsonObjectSource
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {
    /**
     * A Storage with every member left at its default; it only serves as the receiver that
     * retryWithDelay needs.
     */
    private val storage = object : Storage {}

    @Test
    fun truncatedStringKeepsTheLast97CharactersBehindDots() {
        val long = "a".repeat(50) + "b".repeat(100)
        // 150 characters in, so the last 97 are kept behind three dots, 100 in all; text of
        // exactly 100 stays unchanged.
        assertEquals("..." + "b".repeat(97), AdUtils.truncatedString(long))
        assertEquals("c".repeat(100), AdUtils.truncatedString("c".repeat(100)))
        assertEquals("null", AdUtils.truncatedString(null))
    }

    @Test
    fun parseErrorsTellTheKindTheMessageAndTheirSource() {
        val json = JSONObject().put("size", "big")
        val missing = AdUtils.missingKeyError("width", json)
        assertEquals(JsonErrorType.MISSING_VALUE, missing.error)
        assertEquals("Value for key 'width' is missing", missing.message)
        assertSame(json, (missing.jsonSource as JsonObjectSource).json)
        // The path is the object's JSON text, which is short enough here to stay whole.
        assertEquals(json.toString(), missing.path)

        val array = JSONArray().put(1).put("two")
        val mismatch = AdUtils.arrayTypeMismatchError(array, "items", 1, "two")
        assertEquals(JsonErrorType.TYPE_MISMATCH, mismatch.error)
        assertEquals("Value at 1 position of 'items' has wrong type java.lang.String", mismatch.message)
        assertSame(array, (mismatch.jsonSource as JsonArraySource).array)

        val cause = AdUtils.invalidPathError("x".repeat(120), "a/b")
        // The bad value is cut like truncatedString: 120 characters become "..." and 97 x's. An
        // error with no JSON given has no source.
        assertEquals("Value '...${"x".repeat(97)}' at path 'a/b' is not valid", cause.message)
        assertNull(cause.jsonSource)
        val failed = AdUtils.dependencyFailedError(json, "height", cause)
        assertEquals(JsonErrorType.DEPENDENCY_FAILED, failed.error)
        assertSame(cause, failed.cause)
    }

    @Test
    fun retryWithDelayStopsOnSuccessOrAfterTheGivenAttempts(): Unit = runBlocking {
        val failures = mutableListOf<Exception>()
        var attempts = 0
        with(AdUtils) {
            // The first two attempts throw, each reported to indicator, and the third succeeds,
            // giving 3 attempts and 2 failures.
            storage.retryWithDelay(times = 5, initialDelay = 1, indicator = { failures.add(it) }) {
                attempts++
                if (attempts < 3) throw IllegalStateException("attempt $attempts")
            }
            assertEquals(3, attempts)
            assertEquals(2, failures.size)

            attempts = 0
            // Every attempt throws, so all 4 run, each adding a failure (2 + 4 = 6). No exception
            // escapes, since the test goes on.
            storage.retryWithDelay(times = 4, initialDelay = 1, indicator = { failures.add(it) }) {
                attempts++
                throw IllegalStateException("always")
            }
        }
        assertEquals(4, attempts)
        assertEquals(6, failures.size)
    }
}
