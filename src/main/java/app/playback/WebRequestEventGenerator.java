/*
 * Carries two untyped values whose meaning depends on which interface method is called. For
 * generate they are a request tracker and its connection; for execute they are an uploader and the
 * events it sent; invoke ignores them. generate turns a finished web request into a JSON request
 * event and passes it to the sink with a computed timestamp and length. execute records the events
 * as delivered in the uploader's event store. A mismatched pairing surfaces only as a
 * ClassCastException when the method runs.
 */
package app.playback;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebRequestEventGenerator implements util.ListenerSet.Event, agent.EventGeneration.Generator,
        sync.SynchronizationGuard.CriticalSection {
    public final Object target;
    public final Object argument;

    public WebRequestEventGenerator(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    /**
     * Logs and returns when h() on the connection is false. Otherwise it sanitizes the URL, copies
     * request and response details into a builder, builds the JSON, and sends it only if building
     * succeeded.
     */
    @Override
    public final void generate(events.RumEventSink sink) {
        com.dynatrace.android.callback.b_2 tracker = (com.dynatrace.android.callback.b_2) target;
        com.dynatrace.android.callback.f_2 connection = (com.dynatrace.android.callback.f_2) this.argument;
        String trackerTag = com.dynatrace.android.callback.b_2.n;
        tracker.getClass();
        if (connection.h()) {
            agent.UrlSanitizer.Result sanitized = agent.UrlSanitizer.sanitize(connection.f().toString());
            rum.RequestEventBuilder builder = new rum.RequestEventBuilder();
            // These three fields are cleared here and then set again from the tracker below, so
            // their final values always come from the tracker.
            builder.requestSize = null;
            builder.responseSize = null;
            builder.failure = null;
            builder.url = sanitized.url;
            builder.traceContext = connection.j;
            builder.networkProtocolName = connection.f().getProtocol();
            builder.responseMessage = connection.e();
            builder.requestMethod = connection.d;
            builder.responseCode = connection.e;
            builder.requestSize = tracker.k;
            builder.responseSize = tracker.l;
            builder.failure = tracker.m;
            String protocol;
            JSONObject object;
            // An event needs both a URL and a non-empty protocol name; without them object stays
            // null and nothing is sent.
            if (builder.url != null && (protocol = builder.networkProtocolName) != null && !protocol.isEmpty()) {
                try {
                    object = new JSONObject();
                    object.put("has_request", true);
                    object.put("url.full", builder.url);
                    // appendTo adds the builder's remaining fields. A JSONException there drops
                    // the whole event rather than sending part of it.
                    builder.appendTo(object);
                } catch (JSONException e) {
                    logging.AgentLog.error("dtxEventGeneration", "auto generateRumRequestEvent failed with exception", e);
                    object = null;
                }
            } else {
                logging.AgentLog.debug("dtxEventGeneration",
                        "auto generateRumRequestEvent failed for, url: " + builder.url + ", networkProtocolName: " + builder.networkProtocolName);
                object = null;
            }
            // This line is logged even when object is null, so a failed build appears in the debug
            // output as "null".
            logging.AgentLog.debug("dtxEventGeneration", "auto web request event is generated: " + object);
            if (object == null) {
                logging.AgentLog.debug("dtxEventGeneration", "invalid RUM Request event for url " + connection.f().toString());
            } else {
                com.dynatrace.android.agent.data.a_2 session = tracker.a_5;
                // The timestamp sent is session.a plus f, and the length is g minus f. Example: a
                // = 1000, f = 200 and g = 650 give 1200 and 450.
                long sessionStart = session.a;
                long startOffset = tracker.f;
                sink.send(object, sessionStart + startOffset, tracker.g - startOffset, com.google.gson.internal.a_2.j(session), false, connection.g());
            }
        } else {
            logging.AgentLog.debug("dtxEventGeneration", "auto web request event not supported by: ".concat(connection.getClass().getName()));
        }
    }

    /**
     * Marks the given events as successfully sent in the uploader's store and returns null as the
     * result of the critical section.
     */
    @Override
    public final Object execute() {
        upload.Uploader uploader = (upload.Uploader) target;
        Iterable sentEvents = (Iterable) this.argument;
        uploader.eventStore.recordSuccess(sentEvents);
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
