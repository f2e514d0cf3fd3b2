/*
 * A Flow whose block runs anew each time it is collected.
 */
package calls

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class DeferredCall<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> by flow(block)
