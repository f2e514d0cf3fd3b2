/*
 * Turns support category UI events into navigation, acting through the fragment it was built with.
 */
package com.quanebex.userapp.modules.support

import com.quanebex.userapp.shared.android.navigateToWithOptions
import id.SupportSecondaryCategoryDestination
import kotlinx.coroutines.flow.FlowCollector

class CategoryEventCollector(
    private val fragment: SupportCategoryFragment,
) : FlowCollector<SupportCategoryViewModel.CategoryUiEvent> {

    override suspend fun emit(value: SupportCategoryViewModel.CategoryUiEvent) {
        // A ContactSupport event opens the secondary category destination for that event's
        // category, with null as the navigation options.
        when (value) {
            is SupportCategoryViewModel.CategoryUiEvent.ContactSupport -> fragment.navigateToWithOptions(SupportSecondaryCategoryDestination(value.category), null)
        }
    }
}
