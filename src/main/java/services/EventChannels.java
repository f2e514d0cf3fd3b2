package services;

import kotlinx.coroutines.flow.f_2;

import sharedflow.SharedFlowFactory;

public final class EventChannels {
    /**
     * A single static flow, shared by every user of this class.
     */
    public static final f_2 events = SharedFlowFactory.create(0, 0, null, 7);
}
