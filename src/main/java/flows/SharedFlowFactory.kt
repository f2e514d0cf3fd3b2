/*
 * Builds MutableSharedFlows, so callers give only the options they change.
 */
package flows

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlowFactory {
    /**
     * With the defaults there is no replay or buffer, so emit suspends until every subscriber has
     * taken the value.
     */
    fun <T> create(
        replay: Int = 0,
        extraBufferCapacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ): MutableSharedFlow<T> = MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
}
