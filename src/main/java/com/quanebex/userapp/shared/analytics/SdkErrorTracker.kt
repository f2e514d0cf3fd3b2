/*
 * Starts two collections in the given scope when constructed and logs each item as an error under
 * its SDK's tag. Items from flows.state are cast to SdkError and tagged Program Engine. Items from
 * signals.signalsFlow are cast to ErrorLogRequest and tagged Community.
 */
package com.quanebex.userapp.shared.analytics

import app.theme2.ErrorLogRequest
import app.workout.events.SignalHub
import app.workout2.SdkError
import flows.FlowPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger

class SdkErrorTracker(scope: CoroutineScope, flows: FlowPair, signals: SignalHub) {

    init {
        // Program Engine
        flows.state
            .onEach { it as SdkError; logSdkMessage(SdkType.PROGRAM_ENGINE, it.context, it.message) }
            .launchIn(scope)

        // Community SDK
        signals.signalsFlow
            .onEach { it as ErrorLogRequest; logSdkMessage(SdkType.COMMUNITY, it.source, it.message) }
            .launchIn(scope)
    }

    companion object {
        /** Logs an SDK message with consistent prefix and braces, using the enum tag. */
        @JvmStatic
        fun logSdkMessage(type: SdkType, source: String, message: String) {
            AppLogger.tag(type.tag)
            // The tag is set first so this entry is filed under it. The braces are literal, so
            // source "init" and message "timeout" are logged as {init}: {timeout}.
            AppLogger.error("{$source}: {$message}")
        }
    }
}
