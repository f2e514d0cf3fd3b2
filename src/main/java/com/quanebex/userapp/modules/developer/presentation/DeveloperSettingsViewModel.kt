/*
 * Holds the editable state of a developer settings screen as Compose state: the chosen API
 * environment, a test-review flag and a version string. The environment follows the stored value
 * through a collected flow, while the review values are read once at start. Edits stay local until
 * onSubmit writes all three to their stores and then emits SubmitSettings.
 */
package com.quanebex.userapp.modules.developer.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.review.ReviewService
import app.club.ApiEnvironmentProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeveloperSettingsViewModel(
    private val environmentStore: ApiEnvironmentProvider,
    private val reviewService: ReviewService
) : BaseViewModel<DeveloperSettingsViewModel.Event>(null) {

    sealed class Event : BaseViewModel.UiState {
        object ShowApplicationLogs : Event()
        object SubmitSettings : Event()
    }

    var environments by mutableStateOf(Environment.values().toList())
        private set

    var reviewEnabled by mutableStateOf(false)

    var appVersion by mutableStateOf("")

    /**
     * Used only until currentEnvironment first emits.
     */
    var selectedEnvironment by mutableStateOf(ApiEnvironmentProvider.defaultEnvironment)
        private set

    init {
        viewModelScope.launch {
            // This collection runs for the ViewModel's lifetime, so a later stored change
            // overwrites an unsaved pick made through onEnvironmentChanged.
            environmentStore.currentEnvironment.collect {
                selectedEnvironment = it
            }
        }

        // first() reads each value once, so later store changes don't reach these fields.
        viewModelScope.launch {
            // A missing or blank stored version falls back to the default one.
            appVersion = reviewService.lastTestReviewAppVersion.first().takeIf { it.isNullOrBlank().not() } ?: "example 2.9.2"
            // A null stored flag reads as false.
            reviewEnabled = reviewService.testReviewFlow.first() ?: false
        }
    }

    fun onTestReviewChanged(enabled: Boolean) {
        reviewEnabled = enabled
    }

    fun onLastTestReviewAppVersionChanged(version: String) {
        appVersion = version
    }

    fun onEnvironmentChanged(environment: Environment) {
        selectedEnvironment = environment
    }

    fun onApplicationLogs() {
        viewModelScope.launch {
            coordinate(Event.ShowApplicationLogs)
        }
    }

    fun onSubmit() {
        viewModelScope.launch {
            // The event is emitted only after all three writes return.
            environmentStore.config.setEnvironment(selectedEnvironment)
            reviewService.reviewStore.setTestReview(reviewEnabled)
            reviewService.reviewStore.setLastTestReviewAppVersion(appVersion)
            coordinate(Event.SubmitSettings)
        }
    }
}
