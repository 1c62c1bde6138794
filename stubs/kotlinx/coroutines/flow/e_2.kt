// Stand-in for the collector that kotlinx.coroutines builds inside Flow.first() (kept under this
// shortened name by androidx.activity.v_2.j); the library's own is compiler-generated and has no name
// that can be called. It stores the first value and stops the flow with an abort owned by itself.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow

import holders.ObjectHolder
import kotlinx.coroutines.flow.internal.AbortFlowException

class e_2(private val result: ObjectHolder<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.value = value
        throw AbortFlowException(this)
    }
}
