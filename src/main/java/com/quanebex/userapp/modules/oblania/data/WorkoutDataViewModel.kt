package com.quanebex.userapp.modules.oblania.data

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerDataModel
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The base view model and the state flow both start with null.
 */
class WorkoutDataViewModel : BaseViewModel<BaseViewModel.UiState>(null) {

    // The player data shared across the workout screens of one activity: the details screen
    // sets it before opening the player, the revisit screen updates its workout.
    val meldeTraPlayerData = MutableStateFlow<MeldeTraPlayerDataModel?>(null)
    val state: StateFlow<MeldeTraPlayerDataModel?> = meldeTraPlayerData.asStateFlow()


}
