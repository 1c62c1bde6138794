package providers

/** Provides an executor (or another shared service object) on request. */
interface ExecutorProvider {
    fun get(): Any
}
