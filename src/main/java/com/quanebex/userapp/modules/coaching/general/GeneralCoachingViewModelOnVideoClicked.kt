/*
 * Handles a header video tap by sending a VideoPlay event with headerVideoUrl, or an empty string
 * while it is null.
 */
package com.quanebex.userapp.modules.coaching.general

import com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope

internal class GeneralCoachingViewModelOnVideoClicked(private val model: GeneralCoachingViewModel) {
    suspend operator fun invoke(scope: CoroutineScope)  = model.run {
        sendEvent(UiEvent.VideoPlay(headerVideoUrl.orEmpty()))
    }
}
