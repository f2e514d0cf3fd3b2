/*
 * Maps each UiState to one action. Category and contact events go through navigateToWithOptions
 * with null options, and a web-page event opens its URL.
 */
package com.quanebex.userapp.modules.support

import com.quanebex.userapp.shared.android.navigateToWithOptions
import id.ContactSupportDirections
import id.SupportCategoryDirections
import kotlinx.coroutines.flow.FlowCollector
import web.openUrl

// Navigates in response to the events sent by the view model.
internal class UiStateCollector<T>(
    private val fragment: SupportFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Exhaustive over the sealed UiState, so a new subclass needs a branch here;
        // requireContext throws if the fragment has no context.
        when (val uiState = value as SupportViewModel.UiState) {
            is SupportViewModel.UiState.SupportCategoryScreen -> fragment.navigateToWithOptions(SupportCategoryDirections(uiState.category), null)
            is SupportViewModel.UiState.ContactSupport -> fragment.navigateToWithOptions(ContactSupportDirections(), null)
            is SupportViewModel.UiState.WebPage -> fragment.requireContext().openUrl(uiState.url)
        }
    }
}
