/*
 * Holds the welcome screen's state. Construction starts the background image fetch, copies each
 * API environment from the provider into Compose state, and clears the typed URL whenever the
 * dialog flag changes. UI callbacks set the dialog flag and its text, and screen creation or a
 * confirmed dialog is sent on as an event through coordinate.
 */
package com.quanebex.userapp.modules.auth.presentation.welcome

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class WelcomeViewModel(
    apiEnvironmentService: ApiEnvironmentProvider,
    welcomeImageDownloadManager: WelcomeImageDownloadManager
) : BaseViewModel<WelcomeViewModel.WelcomeEvent>(null) {

    /**
     * Starts at the provider's default and is replaced by each value collected from
     * currentEnvironment in init.
     */
    var environment by mutableStateOf(ApiEnvironmentProvider.defaultEnvironment); private set

    var isDialogShown by mutableStateOf(false)
    var imageUrl by mutableStateOf("")

    var imageLoaderState = mutableStateOf(welcomeImageDownloadManager.imageLoader)
        private set
    val backgroundImageFlow = welcomeImageDownloadManager.backgroundImageFlow

    init {
        viewModelScope.launch {
            welcomeImageDownloadManager.fetch()
        }
        viewModelScope.launch {
            apiEnvironmentService.currentEnvironment.collect {
                environment = it
            }
        }

        // Clear the entered URL whenever the dialog is shown or hidden
        snapshotFlow { isDialogShown }
            .onEach {
                // snapshotFlow emits the starting false once and then only on changes, so imageUrl
                // is cleared at start and on each open or close, but not when the flag is set to
                // the value it already has.
                imageUrl = ""
            }
            .launchIn(viewModelScope)
    }

    fun onCreate() {
        viewModelScope.launch {
            coordinate(WelcomeEvent.CreateEvent)
        }
    }

    fun onDeveloperSequence() {
        isDialogShown = true
    }

    fun onDeveloperPasswordChange(text: String) {
        imageUrl = text
    }

    fun onBackgroundImageLoaded() {
        loadingState.value = false
    }

    /**
     * cancelled is the dialog's result: true when dismissed, false when confirmed.
     */
    fun onDeveloperDialogAction(cancelled: Boolean) {
        // Closing on either outcome also clears imageUrl through the snapshotFlow in init.
        isDialogShown = false
        // Only a confirmed dialog (cancelled false) sends DeveloperEvent, while a dismissal just
        // closes it.
        if (!cancelled) viewModelScope.launch {
            coordinate(WelcomeEvent.DeveloperEvent)
        }
    }

    sealed class WelcomeEvent : BaseViewModel.UiState {
        data object CreateEvent : WelcomeEvent()
        data object DeveloperEvent : WelcomeEvent()
    }
}
