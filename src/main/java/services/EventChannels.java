/*
 * Offers one static Boolean flow with no replay or buffer, so each emit waits for every current
 * collector.
 */
package services;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;


public final class EventChannels {
    public static final MutableSharedFlow<Boolean> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
}
