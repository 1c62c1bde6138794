package updates

/** Supplies the current value of a setting that can be updated at run time. */
interface UpdateListener {
    fun supply(): Any?
}
