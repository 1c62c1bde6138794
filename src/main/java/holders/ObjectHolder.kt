package holders

/** A mutable box for one value, shared between a function and the code it hands the box to. */
class ObjectHolder<T> {
    @JvmField
    var value: T? = null
}
