/*
 * Turns an exception into a JSON error event and sends it once GuardedEventDispatcher passes in
 * the RUM dispatcher.
 */
package telemetry;

import app.bridge.ComposeErrors;

import com.quanebex.userapp.shared.analytics.DynatraceException;

import logging.AgentLog;

import org.json.JSONException;
import org.json.JSONObject;

import rum.RumEventDispatcher;

public final class ErrorEventDispatch implements GuardedEventDispatcher.DispatchCallback {
    public final com.dynatrace.android.agent.data.a_2 session;
    public final Throwable throwable;
    public final String eventName;

    public ErrorEventDispatch(DynatraceException throwable, String eventName, com.dynatrace.android.agent.data.a_2 session) {
        this.throwable = throwable;
        this.eventName = eventName;
        this.session = session;
    }

    @Override
    public void dispatch(RumEventDispatcher rumEventDispatcher) {

        JSONObject errorObject;
        try {
            // If building the JSON or adding either field throws JSONException, the error is
            // logged and an empty object is sent instead, so the event is still dispatched.
            errorObject = ComposeErrors.toJson(throwable);

            errorObject.put("name", eventName);
            errorObject.put("has_exception", true);
            AgentLog.debug("dtxEventGeneration", "errorExceptionEvent: " + errorObject);

        } catch (JSONException jsex) {
            AgentLog.error("dtxEventGeneration", "errorExceptionEvent is failed", jsex);
            errorObject = new JSONObject();
        }

        // The timestamp is the elapsed realtime plus the fixed wall-clock offset taken when the
        // class loaded, so later wall-clock changes do not affect it.
        rumEventDispatcher.sendEvent(errorObject, Clock.instance.currentTime(), 0L, com.google.gson.internal.a_2.j(session), true, null);
    }
}
