/*
 * Wraps another dispatcher so that it can be injected and subclassed, forwarding both the dispatch
 * decision and the scheduling to it.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The injected dispatcher for background work: runs each block on the dispatcher it wraps (IO
 * unless another is given, as tests do).
 */
open class AppDispatchers(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : CoroutineDispatcher() {
    /**
     * Forwarding this too keeps the wrapped dispatcher's own choice about running in place.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}
