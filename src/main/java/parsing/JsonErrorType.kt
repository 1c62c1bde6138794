package parsing

/** Why a JSON value could not be read. */
enum class JsonErrorType {
    INVALID_VALUE,
    TYPE_MISMATCH,
    MISSING_VALUE,
    DEPENDENCY_FAILED
}
