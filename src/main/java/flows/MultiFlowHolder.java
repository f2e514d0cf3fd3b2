package flows;

import config.ConfigHolder;

import flowutil.SharedFlowViews;

import kotlinx.coroutines.flow.f_2;

import sharedflow.ReadOnlySharedFlow;
import sharedflow.SharedFlowFactory;

/**
 * Holds three independent flows, each paired with a read-only view of itself.
 */
public final class MultiFlowHolder {

    public final ConfigHolder source;

    public MultiFlowHolder(ConfigHolder source) {
        this.source = source;
    }

    public final f_2 firstEvents = SharedFlowFactory.create(0, 0, null, 7);

    /**
     * Each state field wraps the events field declared just above it, so that order must stay.
     */
    public final ReadOnlySharedFlow firstState = SharedFlowViews.asReadOnly(firstEvents);

    public final f_2 secondEvents = SharedFlowFactory.create(0, 0, null, 7);

    public final ReadOnlySharedFlow secondState = SharedFlowViews.asReadOnly(secondEvents);

    public final f_2 thirdEvents = SharedFlowFactory.create(0, 0, null, 7);

    public final ReadOnlySharedFlow thirdState = SharedFlowViews.asReadOnly(thirdEvents);
}
