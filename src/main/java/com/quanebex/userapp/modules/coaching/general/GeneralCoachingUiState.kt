/*
 * Holds an immutable snapshot of the general coaching screen. Every field has a default, so
 * GeneralCoachingUiState() means not loading, with no coaches, no header media and no error.
 */
package com.quanebex.userapp.modules.coaching.general

import app.availability.CoachAvailability
import contentassets.AssetResult
import androidx.media3.common.MediaItem

data class GeneralCoachingUiState(
    val isLoading: Boolean = false,
    val coaches: List<CoachAvailability>? = null,
    val headerImageUrl: AssetResult? = null,
    val headerVideoUrl: String? = null,
    val headerMediaItem: MediaItem? = null,
    val headerContentDescription: String? = null,
    val errorType: ErrorType? = null
) {
    /**
     * GENERIC is the only value, and it turns on the fragment's generic error popup. A null
     * errorType shows no popup.
     */
    enum class ErrorType {
        GENERIC
    }
}
