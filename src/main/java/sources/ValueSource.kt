package sources

/** Supplies a current value, read anew on each call. */
interface ValueSource {
    fun supply(): Any?
}
