/*
 * Builds a callback that copies the selected place's locality into the search text (or empty
 * text), then clears the selection.
 */
package com.quanebex.userapp.modules.findgym

fun FindGym6(viewModel: FindGymViewModel) : () -> Unit {
    return {
        viewModel.searchText.value = viewModel.selectedPlace.value?.locality ?: ""
        viewModel.selectedPlace.value = null
    }
}
