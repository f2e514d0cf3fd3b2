package com.quanebex.userapp.modules.oblania.data

import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The base view model and the state flow both start with null; nothing in this class ever changes
 * the state.
 */
class WorkoutDataViewModel : BaseViewModel<Any?>(null) {

    private val _state = MutableStateFlow<Any?>(null)
    val state: StateFlow<Any?> = _state.asStateFlow()


}
