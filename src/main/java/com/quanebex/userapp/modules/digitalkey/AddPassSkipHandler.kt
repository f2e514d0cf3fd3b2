/*
 * Handles a skip by clearing loading, logging a flow event for the current flow, then navigating
 * NEXT.
 */
package com.quanebex.userapp.modules.digitalkey

import com.quanebex.userapp.shared.analytics.IAnalytics

internal class AddPassSkipHandler(private val viewModel: AddPassViewModel) {
    operator fun invoke() {
        viewModel.setLoading(false)
        viewModel.analytics.trackEventWithData(IAnalytics.Event.FlowEvent(viewModel.navigationFlow.flowName))
        viewModel.coordinate(AddPassViewModel.Navigation.NEXT)
    }
}
