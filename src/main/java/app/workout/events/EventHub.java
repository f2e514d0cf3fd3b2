package app.workout.events;

import flowutils.SharedFlowViews;

import sdk.init.WorkoutSource;

import kotlinx.coroutines.flow.f_2;

import flow.ReadOnlySharedFlow;
import flow.SharedFlowFactory;

/**
 * Splits events, errors and states into separate streams so a collector can subscribe to one kind
 * without filtering the others.
 */
public final class EventHub {

    public final WorkoutSource source;
    public final f_2 mutableEvents;
    public final ReadOnlySharedFlow events;
    public final f_2 mutableErrors;
    public final ReadOnlySharedFlow errors;
    public final f_2 mutableStates;
    public final ReadOnlySharedFlow states;

    /**
     * Each stream is created with the same factory arguments as SignalHub, so all of them behave
     * alike. Each read-only view is built from its own writable flow, so the constructor order
     * only has to pair them.
     */
    public EventHub(WorkoutSource source) {
        super();
        this.source = source;
        this.mutableEvents = SharedFlowFactory.create(0, 0, null, 7);
        this.events = SharedFlowViews.asReadOnly(this.mutableEvents);
        this.mutableErrors = SharedFlowFactory.create(0, 0, null, 7);
        this.errors = SharedFlowViews.asReadOnly(this.mutableErrors);
        this.mutableStates = SharedFlowFactory.create(0, 0, null, 7);
        this.states = SharedFlowViews.asReadOnly(this.mutableStates);
    }

}
