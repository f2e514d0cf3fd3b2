package flows;

import flowutil.SharedFlowViews;

import kotlinx.coroutines.flow.f_2;

import sharedflow.ReadOnlySharedFlow;
import sharedflow.SharedFlowFactory;

/**
 * This class represents a pair of flows, for events and state.
 */
public final class FlowPair {

    /** Events. */
    public final f_2 events = SharedFlowFactory.create(0, 0, null, 7);

    /** Read-only view of {@link #events}. */
    public final ReadOnlySharedFlow state = SharedFlowViews.asReadOnly(events);
}
