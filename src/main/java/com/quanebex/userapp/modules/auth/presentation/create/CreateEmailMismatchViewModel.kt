/*
 * Reads the email argument from saved state and turns the screen's three button taps into one-off
 * navigation events, which the UI collects from a buffered channel.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The email that matched another account (navigation argument "email") and the three ways on from
 * the email mismatch screen.
 */
class CreateEmailMismatchViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    sealed class Event {
        data object NavigateToMemberMethod : Event()
        data object NavigateToBasicInfo : Event()
        data object NavigateToSupport : Event()
    }

    /**
     * A missing argument becomes an empty string, so this field is never null.
     */
    val emailToUse: String = savedStateHandle.get<String>("email").orEmpty()

    private val channel = Channel<Event>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to exactly one collector, so an event is consumed once and is
     * not replayed to a later subscriber.
     */
    val events = channel.receiveAsFlow()

    fun onTryAlternateMethod() = send(Event.NavigateToMemberMethod)

    fun onSkip() = send(Event.NavigateToBasicInfo)

    fun onHelp() = send(Event.NavigateToSupport)

    private fun send(event: Event) {
        // Each send runs in its own coroutine on viewModelScope, so a tap never blocks the caller,
        // even when the buffer is full and send has to suspend.
        viewModelScope.launch { channel.send(event) }
    }
}
