package com.norvorio.programenginesdk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import models.ErrorDetails
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import com.norvorio.programenginesdk.data.repository.ErrorLogRepository
import flows.FlowPair
import flows.MultiFlowHolder
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    /**
     * These lateinit fields must be assigned before any track call, or the launched coroutine
     * throws on first access.
     */
    lateinit var repository: ErrorLogRepository
    lateinit var errorLogger: FlowPair
    lateinit var analytics: MultiFlowHolder

    private val loading = MutableLiveData(false)
    val loadingState get() = loading

    private val error = MutableLiveData<Throwable>()
    val errorState get() = error

    private val errorObserver = ErrorObserver(this)

    init {
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it.
        errorState.observeForever(errorObserver)
    }

    fun clearError() {
        error.value = null
    }

    fun trackEvent(event: TrackingEvent) {
        viewModelScope.launch {
            val config = analytics.source.config
            // A null config mode still goes to contains, so the event is sent only when its
            // tracking types hold null.
            if (event.trackingTypes.contains(config?.mode)) {
                analytics.firstEvents.send(event)
            }
        }
    }

    fun trackScreen(screen: TrackingScreen) {
        viewModelScope.launch {
            val config = analytics.source.config
            if (screen.events.contains(config?.mode)) {
                analytics.secondEvents.send(screen)
            }
        }
    }

    fun trackError(error: ErrorDetails) {
        viewModelScope.launch {
            // The error is posted to the repository first; it reaches the error logger flow only
            // after postError returns.
            repository.postError(error)
            errorLogger.events.send(error)
        }
    }

    /**
     * Final so subclasses cannot skip removing the forever observer.
     */
    final override fun onCleared() {
        super.onCleared()
        errorState.removeObserver(errorObserver)
    }
}
