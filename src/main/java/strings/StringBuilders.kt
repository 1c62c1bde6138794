package strings

object StringBuilders {
    /** A new builder holding [prefix], then [value], then [suffix]. */
    @JvmStatic
    fun create(prefix: String, value: Long, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)
}
