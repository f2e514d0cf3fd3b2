/*
 * Gives view models a loading flag, a coroutine launcher that routes failures through one
 * exception handler, and a one-way stream of D events. The flag follows the preferences flow from
 * construction on, and events sent through coordinate reach whoever is collecting sharedEvents at
 * that moment.
 */
package com.quanebex.userapp.shared.android

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.injection.ui.ViewModelExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import preferences.UserPreferences

open class BaseViewModel<D> @JvmOverloads constructor(
    userPreferences: UserPreferences? = null,
) : ViewModel() where D : BaseViewModel.UiState {
    /**
     * Starts true and only changes while a preferences flow is supplied, so without one isLoading
     * stays true.
     */
    val loadingState = mutableStateOf(true)
    private val handler by lazy { ViewModelExceptionHandler(this) }

    /**
     * With no replay or buffer, an event emitted while nothing collects sharedEvents is lost, and
     * emit waits for every active collector.
     */
    private val eventFlow = MutableSharedFlow<D>()
    val sharedEvents = eventFlow.asSharedFlow()

    val isLoading get() = loadingState.value

    init {
        viewModelScope.launch {
            val isLoadingFlow = userPreferences?.isLoadingFlow ?: return@launch
            isLoadingFlow.collect { isLoading -> loadingState.value = isLoading }
        }
    }

    open val handle: CoroutineExceptionHandler get() = handler
    open fun onError(throwable: Throwable) = Unit

    fun launch(body: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(handle) {
        body()
    }

    fun coordinate(event: D) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    interface UiState
}
