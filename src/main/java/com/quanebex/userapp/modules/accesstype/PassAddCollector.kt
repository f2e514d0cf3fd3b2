package com.quanebex.userapp.modules.accesstype

import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts adding a wallet pass for each AddPass event, using the fragment's activity.
 */
class PassAddCollector(
    private val fragment: SelectedAccessTypeFragment
) : FlowCollector<SelectedAccessTypeViewModel.PassAddEvent> {
    override suspend fun emit(value: SelectedAccessTypeViewModel.PassAddEvent) {
        when(value){
            is SelectedAccessTypeViewModel.PassAddEvent.AddPass -> {
                val passesClient = fragment.passesManager.walletClient
                // The outcome comes back through the fragment's onActivityResult (request 15); the
                // save link ends with the pass JWT.
                passesClient.savePassesJwt(value.id.substringAfterLast('/'), fragment.requireActivity(), 15)
            }
            else -> Unit
        }
    }
}
