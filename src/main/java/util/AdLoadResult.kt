package util

/**
 * The answer of an ad load: [Success] with the loaded value, or [Failure] with the exception
 * that stopped the load.
 */
sealed class AdLoadResult<out T> {
    class Success<out T>(val value: T) : AdLoadResult<T>()

    class Failure(val exception: Exception) : AdLoadResult<Nothing>()
}
