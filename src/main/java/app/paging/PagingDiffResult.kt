package app.paging

/**
 * Holds no state of its own, so any two instances are equal.
 */
class PagingDiffResult<Value> {
    /**
     * Any instance equals any other regardless of type argument, since the type is erased at
     * runtime.
     */
    override fun equals(other: Any?): Boolean = other is PagingDiffResult<*>
}
