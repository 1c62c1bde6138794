package charsets

import java.nio.charset.Charset

object TextCharsets {
    /** The charset text files are read and written in. */
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
