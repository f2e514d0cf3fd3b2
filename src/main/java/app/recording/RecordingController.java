/*
 * Contract for components that react to recording settings: applyServerConfig takes a Dynatrace
 * server configuration, and updateRecordingMode is a suspending call, taking a Continuation, that
 * switches the mode for a session context.
 */
package app.recording;

import agentsession.SessionContext;

import com.dynatrace.android.agent.conf.ServerConfiguration;

import kotlin.coroutines.Continuation;

import units.Unit;

public interface RecordingController {
    Unit applyServerConfig(ServerConfiguration serverConfiguration);

    Object updateRecordingMode(RecordingMode recordingMode, SessionContext sessionContext, Continuation<? super Unit> continuation);
}
