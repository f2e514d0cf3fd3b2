/*
 * Handles each edit of the search field. It stores the text; for two or more characters it starts
 * a new search around the map center and logs it, and otherwise it clears the predictions.
 */
package com.quanebex.userapp.modules.findgym

import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.launch

internal class SearchTextChangeHandler(private val viewModel: FindGymViewModel, private val cameraState: CameraPositionState) : (String) -> Unit {
    override fun invoke(text: String) {
        // The camera target is read at call time, so the search uses wherever the map is centered
        // when the user types.
        val location = cameraState.position.target
        viewModel.searchText.value = text
        if (text.length > 1) {
            // Cancelling the previous job before launching means the newest query's job is the one
            // kept in searchJob.
            viewModel.searchJob?.cancel(null)
            viewModel.searchJob = viewModel.viewModelScope.launch {
                viewModel.onSearchTextChanged(text, location)
            }
            viewModel.analytics.logEvent(IAnalytics.Event.GymSearched(text))
        } else {
            // Text of zero or one character, such as "a", only clears the predictions and starts
            // no search.
            viewModel.predictions.value = emptyList()
        }
    }
}
