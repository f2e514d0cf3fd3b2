/*
 * Each emitted status replaces only the status and visibility of the view model's evoltApp value
 * and copies its other fields over.
 */
package com.quanebex.userapp.modules.coaching

import app.club.EvoltStatus
import com.quanebex.userapp.shared.data.EvoltState
import connection.ConnectedStatus
import connection.DisconnectedStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors the Evolt connection state into the connected app entry, keeping it hidden.
 */
internal class CoachingEvoltCollector(private val model: CoachingViewModel) : FlowCollector<EvoltStatus?> {
    override suspend fun emit(value: EvoltStatus?) {
        val status = value?.evoltState
        // Only CONNECTED maps to Connected. A null EvoltStatus, a null state or any other state
        // all count as Disconnected.
        val connectionStatus: ConnectedStatus = if (status == EvoltState.CONNECTED) {
            ConnectedStatus.Connected
        } else {
            DisconnectedStatus.Disconnected
        }
        model.evoltApp.value = model.evoltApp.value.copy(status = connectionStatus, isVisible = false)
    }
}
