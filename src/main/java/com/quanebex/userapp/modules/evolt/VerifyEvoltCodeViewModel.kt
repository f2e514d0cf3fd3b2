/*
 * Holds the state of a screen where a typed code is submitted with the email and phone navigation
 * arguments to link an account. It reads both arguments once at construction and exposes Compose
 * state for the code, the busy status and three error popups. The next and resend actions run
 * inside launch through separate invoker objects, which write state and popup flags back onto this
 * view model for the UI to read.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel

class VerifyEvoltCodeViewModel(
  val apiClient: ApiProvider,
  val analytics: IAnalytics,
  savedStateHandle: SavedStateHandle,
) : BaseViewModel<VerifyEvoltCodeViewModel.Effect>(null) {
  val email: String
  val phone: String

  /**
   * Both arguments must be present and non-null: a missing key or a stored null throws
   * IllegalArgumentException while the view model is built.
   */
  init {
    if (!savedStateHandle.contains("email")) {
      throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
    }
    val emailArg = savedStateHandle.get<String>("email")
      ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
    if (!savedStateHandle.contains("phone")) {
      throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
    }
    val phoneArg = savedStateHandle.get<String>("phone")
      ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value")
    email = emailArg
    phone = phoneArg
  }

  var state by mutableStateOf(State.IDLE)
  val code = mutableStateOf("")
  val showCodeInvalid = mutableStateOf(false)
  val showNetworkError = mutableStateOf(false)
  val showServerError = mutableStateOf(false)

  fun onCodeChange(code: String) {
    this.code.value = code
  }

  fun onResend() = launch { VerifyEvoltCodeViewModelOnResend(this@VerifyEvoltCodeViewModel)() }

  fun onNext() = launch { VerifyEvoltCodeViewModelOnNext(this@VerifyEvoltCodeViewModel)() }

  /**
   * Clears all three popup flags together, whichever one is showing.
   */
  fun closePopup() {
    showCodeInvalid.value = false
    showNetworkError.value = false
    showServerError.value = false
  }

  sealed class Effect : BaseViewModel.UiState {
    object Verified : Effect()
  }

  enum class State {
    IDLE, BUSY, CODE_EMPTY
  }
}
