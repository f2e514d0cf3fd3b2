/*
 * Submits the code with the phone and email to linkAccount and maps the result onto the view
 * model. Success emits the Verified effect, and each failure raises exactly one popup flag. Every
 * outcome logs a verification analytics event.
 */
package com.quanebex.userapp.modules.evolt

import com.quanebex.userapp.modules.api.apiservice.EvoltLinkAccountResource
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException

class VerifyEvoltCodeViewModelOnNext(private val viewModel: VerifyEvoltCodeViewModel) {
  suspend operator fun invoke() {
    try {
      viewModel.state = VerifyEvoltCodeViewModel.State.BUSY
      val x = viewModel.apiClient.evolt
        .value
        .linkAccount(EvoltLinkAccountResource(viewModel.phone, viewModel.email, viewModel.code.value))
      // The order matters: an HTTP error counts as an invalid code and is checked before network
      // failure, and any other result shows the server error.
      when {
        x is ApiResult.Success -> {
          viewModel.coordinate(VerifyEvoltCodeViewModel.Effect.Verified)
          viewModel.analytics.logEvent(IAnalytics.Event.VerificationEvent(true))
        }
        x is ApiResult.Failure<*> && x.error is HttpException -> {
          viewModel.showCodeInvalid.value = true
          viewModel.analytics.logEvent(IAnalytics.Event.VerificationEvent(false))
        }
        x is ApiResult.Failure.NetworkFailure -> {
          viewModel.showNetworkError.value = true
          viewModel.analytics.logEvent(IAnalytics.Event.VerificationEvent(false))
        }
        else -> {
          viewModel.showServerError.value = true
          viewModel.analytics.logEvent(IAnalytics.Event.VerificationEvent(false))
        }
      }
    } finally {
      // Runs even if the call throws or the coroutine is cancelled, so the screen never stays
      // BUSY.
      viewModel.state = VerifyEvoltCodeViewModel.State.IDLE
    }
  }
}
