package updates

/** Updates of settings that are not applied yet; reading [items] loads this class first. */
object PendingUpdates {
    @JvmField
    val items: MutableList<Any> = ArrayList()
}
