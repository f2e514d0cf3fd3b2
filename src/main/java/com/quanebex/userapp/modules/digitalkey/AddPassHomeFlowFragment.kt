/*
 * An AddPassFragment whose navigation collects sharedEvents through AddPassHomeFlowCollector.
 */
package com.quanebex.userapp.modules.digitalkey

class AddPassHomeFlowFragment : AddPassFragment() {
    override suspend fun setupNavigation() {
        viewModel.sharedEvents.collect(AddPassHomeFlowCollector<AddPassViewModel.Navigation>(this))
    }
}
