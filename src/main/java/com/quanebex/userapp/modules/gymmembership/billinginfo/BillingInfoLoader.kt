/*
 * Loads the billing items on the view model's dispatcher while the edit state reads BUSY. A failed
 * load emits a back-navigation event, yet the form collection below still starts afterward and
 * suspends while handling every non-null form.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class BillingInfoLoader(
    private val viewModel: BillingInfoViewModel
) {
    suspend fun run() {
        try {
            viewModel.setEditState(BillingInfoViewModel.State.BUSY)
            withContext(viewModel.dispatcher) {
                loadBillingItems(viewModel)
            }
        } catch (_: Exception) {
            // Loading failed: navigate back
            viewModel.events.emit(BillingInfoViewModel.NavigationEvent.BackEvent)
        } finally {
            // Placed in finally so that success and failure both return the state to IDLE.
            viewModel.setEditState(BillingInfoViewModel.State.IDLE)
        }

        // Handle every non-null form update
        viewModel
            .formFlow
            .filterNotNull()
            .onEach { form -> handleFormModel(viewModel, form) }
            .collect()
    }
}
