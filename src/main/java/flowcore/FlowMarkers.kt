@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flowcore

/** Markers of flow code, compared by identity. */
object FlowMarkers {
    /** Stands for "no value yet", so that a null value can still be told apart from none. */
    @JvmField
    val NULL: Any = kotlinx.coroutines.flow.internal.NULL
}
