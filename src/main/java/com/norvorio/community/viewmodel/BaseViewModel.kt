/*
 * Shared base for view models: it tracks screens, events and errors through injected hubs,
 * forwards non-null errors to an ErrorObserver, and reacts to refresh requests. The init block
 * starts collecting EventChannels.events, and refreshAllData emits true into that flow so
 * collecting view models run onLoadingChanged. The lateinit hubs, repository and store must be
 * assigned before any tracking or item-state call, or that access throws.
 */
package com.norvorio.community.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvorio.community.data.model.local.TrackingEvent
import com.norvorio.community.data.model.local.TrackingScreen
import com.norvorio.community.data.repository.ErrorLogRepository
import app.workout.events.EventHub
import app.workout.events.SignalHub
import items.ItemState
import items.ItemStateStore
import app.theme2.ErrorLogRequest
import services.EventChannels
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    lateinit var analytics: EventHub
    lateinit var errorLogRepository: ErrorLogRepository
    lateinit var fallbackRepository: SignalHub
    lateinit var listState: ItemStateStore

    protected val loadingState = MutableLiveData(false)
    val loading = loadingState

    private val errorObserver = ErrorObserver(this)

    // Passes only real errors on, so clearing the current error reports nothing.
    private val nonNullErrorObserver = Observer<Throwable> { if (it != null) errorObserver.onChanged(it) }

    protected val errorState = MutableLiveData<Throwable>()
    val errors = errorState

    init {
        viewModelScope.launch {
            EventChannels.events.onEach {
                if (it) onLoadingChanged()
            }.collect()
        }
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        errors.observeForever(nonNullErrorObserver)
    }

    fun clearError() {
        // LiveData.setValue must run on the main thread.
        errorState.setValue(null)
    }

    // Called whenever a refresh of all data is requested.
    open fun onLoadingChanged() {}

    fun refreshAllData() {
        viewModelScope.launch {
            EventChannels.events.emit(true)
        }
    }

    fun trackEvent(event: TrackingEvent) {
        viewModelScope.launch {
            analytics.mutableEvents.emit(event)
        }
    }

    internal fun trackScreen(screen: TrackingScreen) {
        viewModelScope.launch {
            analytics.mutableStates.emit(screen)
        }
    }

    fun trackError(error: ErrorLogRequest) {
        viewModelScope.launch {
            // The signal is emitted only after postError returns; if postError throws, the emit is
            // skipped.
            errorLogRepository.postError(error)
            fallbackRepository.signals.emit(error)
        }
    }

    fun updateItemState(id: Int, index: Int, enabled: Boolean) {
        // Enabling moves the index up and disabling moves it down, never below 0: index 2 enabled
        // gives 3, index 0 disabled gives 0. The new entry is appended, so a replaced item moves
        // to the end of the list.
        ItemState(
            id = id,
            index = index.let { if (enabled) it.inc() else it.dec() }.coerceAtLeast(0),
            enabled = enabled
        ).let { item ->
            // Replace any existing entry with the same id by the new one
            listState.states.value = listState.states.value.filter { it.id != item.id } + item
        }
    }

    /**
     * Final so no subclass can skip removing the forever observer.
     */
    final override fun onCleared() {
        super.onCleared()
        errors.removeObserver(nonNullErrorObserver)
    }
}
