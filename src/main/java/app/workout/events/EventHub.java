/*
 * Groups a WorkoutSource with three separate shared flows, one each for events, errors and states.
 * Each flow is built the same way and is exposed to readers only through a read-only SharedFlow
 * view of its mutable field.
 */
package app.workout.events;

import sdk.init.WorkoutSource;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventHub {

    public final WorkoutSource source;
    public final MutableSharedFlow mutableEvents;
    public final SharedFlow events;
    public final MutableSharedFlow mutableErrors;
    public final SharedFlow errors;
    public final MutableSharedFlow mutableStates;
    public final SharedFlow states;

    public EventHub(WorkoutSource source) {
        super();
        this.source = source;
        // With zero replay, zero extra buffer and SUSPEND, emit waits until every current
        // subscriber has taken the value. With no subscribers the value is dropped, so collectors
        // that start late never see earlier emissions.
        this.mutableEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(this.mutableEvents);
        this.mutableErrors = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.errors = FlowKt.asSharedFlow(this.mutableErrors);
        this.mutableStates = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.states = FlowKt.asSharedFlow(this.mutableStates);
    }

}
