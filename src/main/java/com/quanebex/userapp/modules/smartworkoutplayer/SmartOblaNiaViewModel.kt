/*
 * Backs a workout player screen whose inputs come from navigation arguments in the
 * SavedStateHandle. Construction starts a user refresh and keeps sessionConfig equal to the
 * current user's demographics label. It then reads an optional URL-encoded player URL, decodes it
 * as UTF-8, and requires a workout id and a completion event, throwing if either is absent.
 */
package com.quanebex.userapp.modules.smartworkoutplayer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.quanebex.userapp.modules.oblania.WorkoutCompletedEvent
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import preferences.UserPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class SmartOblaNiaViewModel constructor(
    savedStateHandle: SavedStateHandle,
    userPreferences: UserPreferences,
    private val userService: UserService,
    val analytics: IAnalytics,
    val googleFit: GoogleFitWrapper,
) : BaseViewModel<SmartOblaNiaViewModel.UiState>(
    userPreferences
) {
    /**
     * Stays null until a non-null user is emitted, and returns to null when that user has no
     * demographics.
     */
    private val demographicState = MutableStateFlow<String?>(null)
    val sessionConfig = demographicState.asStateFlow()

    val workoutId: Long
    private val playerUrl: MutableStateFlow<String?>
    val workoutCompletedEvent: WorkoutCompletedEvent

    init {
        viewModelScope.launch {
            userService.refreshUser()
        }

        viewModelScope.launch {
            // Null users are skipped, and collection runs until viewModelScope is cancelled.
            userService.userFlow.filterNotNull().collect {
                demographicState.value = it.demographics?.label
            }
        }

        val encodedHls = if (savedStateHandle.contains("deepLinkUrl")) {
            savedStateHandle.get<String>("deepLinkUrl")
        } else {
            null
        }

        // Reverses URL encoding, so "a%2Fb+c" becomes "a/b c".
        val decodedHls = encodedHls?.let {
            URLDecoder.decode(it, StandardCharsets.UTF_8.name())
        }

        // A missing workoutId makes construction throw.
        workoutId =
            savedStateHandle.get<Long>("workoutId") ?: throw Exception("workoutId can't be null")
        // Holds null when no deepLinkUrl argument was supplied.
        playerUrl = MutableStateFlow(decodedHls)

        workoutCompletedEvent =
            savedStateHandle.get<WorkoutCompletedEvent>("trackingWorkoutCompleted")
                ?: throw Exception("trackingWorkoutCompleted can't be null")
    }

    sealed class UiState : BaseViewModel.UiState {
        object Idle : UiState()
        data class RateScreen(val taskId: Int) : UiState()
    }
}
