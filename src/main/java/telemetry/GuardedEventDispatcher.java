package telemetry;

import logging.AgentLog;

import rum.RumEventDispatcher;

public final class GuardedEventDispatcher {

    public static final String logTag = "dtxGuardedEventDispatcher";


    /**
     * RUM event dispatcher; may be null while not yet set.
     */
    public RumEventDispatcher eventDispatcher;

    /**
     * Passes the event dispatcher to the callback if it is available and the session accepts events.
     *
     * @param session  current session
     * @param callback an interface which will call the event dispatcher
     */
    public void dispatchEvent(com.dynatrace.android.agent.data.a_2 session, DispatchCallback callback) {
        // Checks run in order: missing dispatcher, then the session's k flag, then the f() check;
        // the first failure drops the event silently unless debug logging is on.
        if (eventDispatcher == null) {
            if (DebugFlags.debugEnabled)
                AgentLog.warning(logTag, "RumEventDispatcher is not available");
            return;
        }

        if (!session.k) {
            if (DebugFlags.debugEnabled)
                AgentLog.warning(logTag, "Grail is disabled for current session");
            return;
        }

        if (!session.f()) {
            if (DebugFlags.debugEnabled)
                AgentLog.warning(logTag, "Cannot use event dispatcher when session is inactive");
            return;
        }

        // The callback runs only when all three checks pass, so callbacks need not repeat them.
        callback.dispatch(eventDispatcher);
    }

    public interface DispatchCallback {
        void dispatch(RumEventDispatcher rumEventDispatcher);
    }
}
