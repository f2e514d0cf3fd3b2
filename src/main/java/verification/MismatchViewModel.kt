/*
 * Turns user actions into one-shot navigation events that the screen collects as a flow.
 */
package verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.BirthdateMismatchContract.NavigationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base of the mismatch screens: each of the three actions leads to one navigation event.
 */
abstract class MismatchViewModel : ViewModel() {
    /**
     * The buffer keeps events sent while no collector is active, and receiveAsFlow hands each
     * event to a single collector, so none is replayed.
     */
    private val events = Channel<NavigationEvent>(Channel.BUFFERED)
    val navigationEvents = events.receiveAsFlow()

    fun onTryAlternateMethod() = send(NavigationEvent.PhoneAlternateVerification)

    fun onSkip() = send(NavigationEvent.BasicInfo)

    fun onHelp() = send(NavigationEvent.Support)

    private fun send(event: NavigationEvent) {
        // Channel send can suspend when the buffer is full, so it runs in viewModelScope, which is
        // cancelled when the view model is cleared.
        viewModelScope.launch { events.send(event) }
    }
}
