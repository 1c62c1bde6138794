@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package abort

/** The exception a collector throws to stop a flow early; its owner is that collector. */
typealias AbortSignal = kotlinx.coroutines.flow.internal.AbortFlowException
