/*
 * Backs the key fob entry screen with Compose state and checks the typed key fob through the user
 * API client. Editing the input updates keyFob and clears any error. onLocateMembership sets BUSY,
 * calls lookupByKeyFob, then either sends a KeyFOBVerification event through coordinate or records
 * NO_INTERNET or INVALID, and returns to IDLE in every case. Other events pass straight to
 * coordinate.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.launch

class KeyFOBEnterViewModel(
    private val apiProvider: ApiProvider,
) : BaseViewModel<KeyFOBEnterViewModel.Event>(null) {

    enum class State {
        IDLE,
        BUSY,
    }

    enum class Error {
        INVALID,
        NO_INTERNET,
    }

    sealed class Event : BaseViewModel.UiState {
        object Reset : Event()
        object Help: Event()
        object Skip : Event()
        data class KeyFOBVerification(val keyFOB: String) : Event()
    }

    val state: MutableState<State> = mutableStateOf(State.IDLE)
    val error: MutableState<Error?> = mutableStateOf(null)
    val keyFob: MutableState<String> = mutableStateOf("")

    /**
     * Clears the previous error on each edit, so a stale message disappears as soon as the user
     * types.
     */
    fun onKeyFOBChange(keyFOB: String) {
        keyFob.value = keyFOB
        error.value = null
    }

    fun onLocateMembership() {
        viewModelScope.launch {
            try {
                setState(State.BUSY)
                error.value = null

                // Sends keyFob as it stands; an empty string is not rejected here.
                val response = apiProvider.userClient().lookupByKeyFob(keyFob.value)

                when (response) {
                    is ApiResult.Success.HttpResponse<*> -> {
                        AppLogger.info("Key FOB was found ${keyFob.value}")
                        coordinate(Event.KeyFOBVerification(keyFob.value))
                    }
                    is ApiResult.Failure.ThrowableFailure -> {
                        // A thrown failure maps to NO_INTERNET; any other non-success result falls
                        // through to INVALID.
                        error.value = Error.NO_INTERNET
                    }
                    else -> {
                        error.value = Error.INVALID
                    }
                }
            } finally {
                // Runs after success, failure or an exception, so BUSY cannot stick.
                setState(State.IDLE)
            }
        }
    }

    fun onHelp() {
        viewModelScope.launch {
            coordinate(Event.Help)
        }
    }

    /**
     * Forwards any Event, including Reset and Skip, to coordinate unchanged.
     */
    fun onEvent(event: Event) = coordinate(event)

    fun setState(state: State) {
        this.state.value = state
    }
}
