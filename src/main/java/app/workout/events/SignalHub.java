package app.workout.events;

import flowutils.SharedFlowViews;

import kotlinx.coroutines.flow.f_2;

import flow.ReadOnlySharedFlow;
import flow.SharedFlowFactory;

/**
 * Holds one shared signal stream. Only the writable field can emit, and other code should read
 * through signalsFlow.
 */
public final class SignalHub {
    public final f_2 signals = SharedFlowFactory.create(0, 0, null, 7);
    /**
     * This read-only view wraps the same underlying flow, so it sees every emission made through
     * signals.
     */
    public final ReadOnlySharedFlow signalsFlow = SharedFlowViews.asReadOnly(this.signals);

}
