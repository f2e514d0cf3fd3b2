/*
 * Logs informational SDK messages as they arrive. Each collection starts in init and runs for as
 * long as the scope does. thirdState items are cast to LogEvent and hub.states items to
 * LogMessage, and each message is logged at info level under the matching SdkType tag.
 */
package com.quanebex.userapp.shared.analytics

import app.workout.events.EventHub
import events.LogEvent
import flows.MultiFlowHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import logs.LogMessage

class SdkNetworkTracker(scope: CoroutineScope, flows: MultiFlowHolder, hub: EventHub) {

    init {
        // Program Engine messages
        flows.thirdState
            .onEach {
                val type = SdkType.PROGRAM_ENGINE

                AppLogger.tag(type.tag)
                AppLogger.info((it as LogEvent).message)
            }
            .launchIn(scope)

        // Community SDK messages
        hub.states
            .onEach {
                val type = SdkType.COMMUNITY

                AppLogger.tag(type.tag)
                AppLogger.info((it as LogMessage).message)
            }
            .launchIn(scope)
    }
}
