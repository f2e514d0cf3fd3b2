/*
 * Holds Compose-observable state for a verification-code entry screen: the typed code, a busy or
 * resending state, a flag read once at construction, and two countdown labels. The expiry
 * countdown starts when the view model is created. startTimers restarts it together with the
 * resend countdown. Each label is emptied when its countdown finishes.
 */
package com.quanebex.userapp.modules.auth.presentation.create.base

import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

abstract class BaseVerifyCodeViewModel<D : BaseViewModel.UiState>(ldManager: LDManager) : BaseViewModel<D>(null) {
    enum class State {
        IDLE,
        BUSY,
        RESENDING
    }

    var state by mutableStateOf(State.IDLE)
    var code by mutableStateOf("")

	/** LaunchDarkly gate for digit-box UX. */
	val digitBoxesEnabled: Boolean =
		ldManager.ldClient.boolVariation(LDFlag.OTP_DIGIT_BOXES_UX.key, false)

	val isSessionExpiredShown = mutableStateOf(false)

    val timerLabel = mutableStateOf(" ")

    /**
     * Runs for five minutes (300000 ms) with one-second ticks. onTick splits the remaining time
     * into minutes and leftover seconds; for example 125000 ms gives 2 minutes and 125-120=5
     * seconds, shown as 2:05.
     */
    private val expiryTimer = object : CountDownTimer(300000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(minutes)
            timerLabel.value = String.format("%01d:%02d", minutes, seconds)
        }

        override fun onFinish() {
            timerLabel.value = ""
        }
    }

    val resendLabel = mutableStateOf("")

    /**
     * Thirty-second countdown whose label is wrapped in parentheses with a leading space, so 30000
     * ms shows " (0:30)".
     */
    private val resendTimer = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(minutes)
            resendLabel.value = String.format(" (%01d:%02d)", minutes, seconds)
        }

        override fun onFinish() {
            resendLabel.value = ""
        }
    }

    /**
     * Starts the expiry countdown as soon as the view model exists, so its label counts down even
     * if startTimers is never called.
     */
    init {
        viewModelScope.launch {
            expiryTimer.start()
        }
    }

    /**
     * Calling start again restarts the expiry countdown from the full five minutes and starts the
     * thirty-second resend countdown.
     */
    fun startTimers() {
        expiryTimer.start()
        resendTimer.start()
    }
}
