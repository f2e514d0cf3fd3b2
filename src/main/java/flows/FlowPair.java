package flows;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * This class represents a pair of flows, for events and state.
 */
public final class FlowPair {

    /** Events. */
    public final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /** Read-only view of {@link #events}. */
    public final SharedFlow<Object> state = FlowKt.asSharedFlow(events);
}
