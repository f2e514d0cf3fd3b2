/*
 * Base view model that holds loading and error LiveData and sends tracking events and errors onto
 * shared flows. Every non-null error reaches an ErrorObserver built with this view model, through
 * a forever observer added in init and removed in onCleared. The tracking and error calls run in
 * viewModelScope, and the three lateinit fields must be set before any of them runs, or it throws
 * UninitializedPropertyAccessException.
 */
package com.norvorio.programenginesdk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.workout2.SdkError
import com.norvorio.programenginesdk.data.model.local.TrackingEvent
import com.norvorio.programenginesdk.data.model.local.TrackingScreen
import com.norvorio.programenginesdk.data.repository.ErrorLogRepository
import flows.FlowPair
import flows.MultiFlowHolder
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    lateinit var errorLogRepository: ErrorLogRepository
    lateinit var errorLogger: FlowPair
    lateinit var analytics: MultiFlowHolder

    internal val loading = MutableLiveData(false)
    val loadingState get() = loading

    internal val error = MutableLiveData<Throwable>()
    val errorState get() = error

    private val errorObserver = ErrorObserver(this)

    // Passes only real errors on, so clearing the current error reports nothing.
    private val nonNullErrorObserver = Observer<Throwable> { if (it != null) errorObserver.onChanged(it) }

    init {
        // observeForever needs no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        errorState.observeForever(nonNullErrorObserver)
    }

    fun clearError() {
        error.value = null
    }

    fun trackEvent(event: TrackingEvent) {
        viewModelScope.launch {
            val config = analytics.source.current
            if (event.trackingTypes.contains(config?.brand)) {
                analytics.firstEvents.emit(event)
            }
        }
    }

    fun trackScreen(screen: TrackingScreen) {
        viewModelScope.launch {
            val config = analytics.source.current
            if (screen.events.contains(config?.brand)) {
                analytics.secondEvents.emit(screen)
            }
        }
    }

    fun trackError(error: SdkError) {
        viewModelScope.launch {
            // Posting comes first, so the flow emit only starts after postError returns inside the
            // same coroutine.
            errorLogRepository.postError(error)
            errorLogger.events.emit(error)
        }
    }

    /**
     * Being final, subclasses cannot override this and skip removing the forever observer.
     */
    final override fun onCleared() {
        super.onCleared()
        errorState.removeObserver(nonNullErrorObserver)
    }
}
