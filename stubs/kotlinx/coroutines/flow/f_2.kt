// Stand-in for the collector that kotlinx.coroutines builds inside Flow.first(predicate) (kept under
// this shortened name by androidx.activity.v_2.k); the library's own is compiler-generated and has no
// name that can be called. It stores the first value that matches and stops the flow with an abort owned
// by itself.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow

import holders.ObjectHolder
import kotlinx.coroutines.flow.internal.AbortFlowException

class f_2<T>(private val predicate: suspend (T) -> Boolean, private val result: ObjectHolder<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            result.value = value
            throw AbortFlowException(this)
        }
    }
}
