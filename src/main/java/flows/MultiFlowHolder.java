/*
 * Holds a ConfigHolder and three separate event flows, each with a read-only view of itself. Each
 * MutableSharedFlow has no replay and no extra buffer and uses SUSPEND, so an emit waits until
 * every current collector takes the value, and a value emitted with no collectors is dropped.
 */
package flows;

import sdk.ConfigHolder;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class MultiFlowHolder {

    public final ConfigHolder source;

    public MultiFlowHolder(ConfigHolder source) {
        this.source = source;
    }

    public final MutableSharedFlow<Object> firstEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    /**
     * Callers emit through firstEvents; collectors of firstState see the same values but cannot
     * emit.
     */
    public final SharedFlow<Object> firstState = FlowKt.asSharedFlow(firstEvents);

    public final MutableSharedFlow<Object> secondEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final SharedFlow<Object> secondState = FlowKt.asSharedFlow(secondEvents);

    public final MutableSharedFlow<Object> thirdEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    public final SharedFlow<Object> thirdState = FlowKt.asSharedFlow(thirdEvents);
}
