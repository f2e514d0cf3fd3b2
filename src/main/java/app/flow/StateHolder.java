package app.flow;

import kotlinx.coroutines.flow.f_2;

import flows.SharedFlowFactory;

public final class StateHolder {
    /**
     * Assigned once in the constructor and never changed after that.
     */
    public final f_2 flow;

    public StateHolder() {
        // Only the last of the three created flows is kept
        SharedFlowFactory.create(0, 0, null, 7);
        SharedFlowFactory.create(0, 0, null, 7);
        flow = SharedFlowFactory.create(0, 0, null, 7);
    }
}
