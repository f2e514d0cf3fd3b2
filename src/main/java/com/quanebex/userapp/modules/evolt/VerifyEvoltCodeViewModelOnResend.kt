/*
 * Requests the code again for the stored email through verifyAccount, keeping the view model BUSY
 * only during the call. The result is discarded, so no popup follows.
 */
package com.quanebex.userapp.modules.evolt

import com.quanebex.userapp.modules.api.apiservice.EvoltVerifyAccountResource

class VerifyEvoltCodeViewModelOnResend(private val viewModel: VerifyEvoltCodeViewModel) {
  suspend operator fun invoke() {
    try {
      viewModel.state = VerifyEvoltCodeViewModel.State.BUSY
      viewModel.apiClient
        .evolt
        .value
        .verifyAccount(EvoltVerifyAccountResource(viewModel.email, "email"))
    } finally {
      viewModel.state = VerifyEvoltCodeViewModel.State.IDLE
    }
  }
}
