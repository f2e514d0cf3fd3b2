/*
 * Provides a single signal stream built like the flows in EventHub: no replay, no buffer, and
 * emitters suspend until collectors take each value.
 */
package app.workout.events;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SignalHub {
    public final MutableSharedFlow signals = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    /**
     * Field initialisers run in written order, so signals already exists when asSharedFlow wraps
     * it.
     */
    public final SharedFlow signalsFlow = FlowKt.asSharedFlow(this.signals);

}
