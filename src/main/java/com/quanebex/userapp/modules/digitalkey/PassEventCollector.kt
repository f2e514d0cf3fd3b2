package com.quanebex.userapp.modules.digitalkey

import kotlinx.coroutines.flow.FlowCollector

class PassEventCollector(private val fragment: AddPassFragment) :
    FlowCollector<AddPassViewModel.AddPassResult> {
    /**
     * Only Success starts a wallet save. Other results are ignored here. requireActivity throws if
     * the fragment is detached when a result arrives.
     */
    override suspend fun emit(value: AddPassViewModel.AddPassResult) {
        when (value) {
            is AddPassViewModel.AddPassResult.Success -> with(fragment) {
                passesManager.walletClient.value.savePass(
                    value.passId,
                    requireActivity()
                )
            }
        }
    }
}
