/*
 * Keeps the list of connected-app rows for a connected-apps screen and turns taps on them into UI
 * events sent through coordinate. The Evolt row follows evoltService.statusFlow, collected in init
 * for the life of viewModelScope, which sets its status and visibility. The Google Fit row changes
 * only when onGoogleFitStatusChanged is called. Each update replaces the whole list with an edited
 * copy, so Compose sees a new value. A separate screen state tracks busy and dialog modes, and
 * onUpdateEvolt respects it.
 */
package com.quanebex.userapp.modules.brireno

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.vi.ViService
import app.brireno.ConnectedStatus
import app.brireno.DisconnectedStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BrireNoViewModel internal constructor(
    private val viService: ViService,
    private val evoltService: EvoltService,
) : BaseViewModel<BrireNoViewModel.UiEvent>() {

    enum class State {
        IDLE,
        BUSY,
        REQUEST_PERMISSIONS_RATIONALE_SHOWING,
        PERMISSIONS_ACCESS_DENIED_SHOWING
    }

    val state = mutableStateOf(State.IDLE)

    /**
     * Only this class writes the flow; others read it through evoltState.
     */
    private val evoltStateFlow = MutableStateFlow(EvoltState.UNKNOWN)
    val evoltState: StateFlow<EvoltState> = evoltStateFlow.asStateFlow()

    sealed class UiEvent : BaseViewModel.UiState {
        object NavigateToGoogleFitSettings : UiEvent()
        object NavigateToEvoltConnect : UiEvent()
        object NavigateToEvoltManage : UiEvent()
        object RequestPermissions : UiEvent()
        object ShowPermissionsDenied : UiEvent()
    }

    /**
     * Rows are found by type, not position, and an update for a missing type is skipped. The Evolt
     * isVisible here is read once at construction, before any status arrives, so evoltState still
     * holds UNKNOWN.
     */
    var brireNo: List<ConnectedApp> by mutableStateOf(
        listOf(
            ConnectedApp(
                type = ConnectedApp.Type.GoogleFit,
                imageId = R.drawable.ic_google_fit,
                nameResId = R.string.connected_apps_google_fit,
                status = DisconnectedStatus.UNCONNECTED,
                onClick = { coordinate(UiEvent.NavigateToGoogleFitSettings) },
            ),
            ConnectedApp(
                type = ConnectedApp.Type.Evolt,
                imageId = R.drawable.evolt_logo,
                nameResId = R.string.connected_apps_body_scan_account,
                status = null,
                isVisible = evoltState.value.isEnabled(),
                onClick = {
                    val index = brireNo.indexOfFirst { it.type == ConnectedApp.Type.Evolt }
                    if (index != -1 && brireNo[index].status == ConnectedStatus.CONNECTED) {
                        // The check runs at tap time against the current list, so a CONNECTED
                        // status opens management, and a null or UNCONNECTED status opens connect.
                        coordinate(UiEvent.NavigateToEvoltManage)
                    } else {
                        coordinate(UiEvent.NavigateToEvoltConnect)
                    }
                },
            ),
        )
    )
        private set

    init {
        evoltService.statusFlow
            .onEach { status ->
                evoltStateFlow.value = status?.evoltState ?: EvoltState.UNKNOWN
                // A null status counts as not connected and as UNKNOWN state.
                val isConnected = status?.evoltState?.isConnected() == true
                val index = brireNo.indexOfFirst { it.type == ConnectedApp.Type.Evolt }
                if (index != -1) {
                    brireNo = brireNo.toMutableList().apply {
                        // isVisible reads evoltState after the line above has set it, so it
                        // reflects this same emission.
                        this[index] = this[index].copy(
                            status = if (isConnected) {
                                ConnectedStatus.CONNECTED
                            } else {
                                DisconnectedStatus.UNCONNECTED
                            },
                            isVisible = this@BrireNoViewModel.evoltState.value.isEnabled()
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun onGoogleFitStatusChanged(isConnected: Boolean) {
        val index = brireNo.indexOfFirst { it.type == ConnectedApp.Type.GoogleFit }
        if (index != -1) {
            // A copied list is assigned rather than edited in place, because only reassignment of
            // the state-backed property triggers recomposition.
            brireNo = brireNo.toMutableList().apply {
                this[index] = this[index].copy(
                    status = if (isConnected) {
                        ConnectedStatus.CONNECTED
                    } else {
                        DisconnectedStatus.UNCONNECTED
                    },
                )
            }
        }
        // The restart happens only on connect and runs after the row update; a disconnect changes
        // only the row.
        if (isConnected) {
            viewModelScope.launch {
                viService.restart()
            }
        }
    }

    /** The settings row opens the app's system settings, where its permissions are managed. */
    fun onSettingsClicked() = coordinate(UiEvent.ShowPermissionsDenied)

    fun updateState(newState: State) {
        state.value = newState
    }

    fun onUpdateEvolt() {
        viewModelScope.launch {
            // Shows the busy state while the Evolt status is refreshed, unless a dialog is showing
            val showBusy = state.value == State.IDLE
            try {
                if (showBusy) updateState(State.BUSY)
                evoltService.refreshEvoltStatus(true)
            } finally {
                // BUSY is cleared only if this call set it and nothing else changed the state
                // meanwhile, so a dialog opened during the refresh stays showing; finally also
                // clears it when the refresh throws.
                if (showBusy && state.value == State.BUSY) updateState(State.IDLE)
            }
        }
    }
}
