/*
 * Turns the taps on a membership question screen into Action values passed to coordinate. A
 * feature flag, read once when the view model is created, picks which "Yes" action is sent.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.launch

class CreateMemberDeterminationViewModel(
  ldManager: LDManager,
) : BaseViewModel<CreateMemberDeterminationViewModel.Action>() {

  val state = mutableStateOf(State.IDLE)

  /**
   * Written only by the flag lookup in init, so it holds false until that lookup completes.
   */
  var emailLinkingEnabled = false

  init {
    // The lookup runs in viewModelScope, so the constructor returns before the flag value is
    // known. False is passed as the default value.
    viewModelScope.launch {
      emailLinkingEnabled = ldManager.identifiedBoolVariation(
        LDFlag.MEMBERSHIP_EMAIL_LINKING_ENABLED.key,
        defaultValue = false,
      )
    }
  }

  // The feature flag decides whether "Yes" goes through email linking
  fun onYes() {
    // Until the flag lookup finishes, emailLinkingEnabled stays false, so an early tap emits
    // YesDirect.
    if (emailLinkingEnabled) {
      coordinate(Action.YesEmailLinking)
    } else {
      coordinate(Action.YesDirect)
    }
  }

  fun onNo() {
    coordinate(Action.NoClicked)
  }

  fun onHelp() {
    coordinate(Action.HelpClicked)
  }

  enum class State {
    IDLE,
    BUSY,
  }

  /**
   * Each Action is a BaseViewModel.UiState, so these user choices go out through coordinate.
   */
  sealed class Action : BaseViewModel.UiState {
    object NoClicked : Action()
    object HelpClicked : Action()
    object YesDirect : Action()
    object YesEmailLinking : Action()
  }

}
