package parsing

import source.JsonSource

/**
 * Thrown when a JSON value cannot be read: [error] tells why, [jsonSource] is the JSON it was
 * read from and [path] a short summary of that JSON, when known.
 */
class JsonParseException(
    val error: JsonErrorType,
    message: String,
    cause: Throwable? = null,
    val jsonSource: JsonSource? = null,
    val path: String? = null
) : Exception(message, cause)
