/*
 * Gives the community screen an optional deep link taken from saved state. It also turns raw links
 * into short URLs through CommunityDeeplinkGenerator. When an expert answer is liked, it asks
 * ReviewService for a review prompt. No state is shared beyond the read-only link flow.
 */
package com.quanebex.userapp.modules.community

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.community.CommunityDeeplinkGenerator
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.review.ReviewPromptScenario
import com.quanebex.userapp.shared.review.ReviewService
import preferences.UserPreferences
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger

class CommunityViewModel(
    savedStateHandle: SavedStateHandle,
    userPreferences: UserPreferences,
    private val deepLinkResolver: CommunityDeeplinkGenerator,
    val reviewService: ReviewService
) : BaseViewModel<BaseViewModel.UiState>(userPreferences) {

    /**
     * The "deepLinkUrl" entry is URL-decoded as UTF-8, so "a%2Fb" becomes "a/b". No mutable
     * reference is kept, so the value never changes after construction.
     */
    val deepLinkFlow: StateFlow<String?> = MutableStateFlow(
        (if (savedStateHandle.contains("deepLinkUrl")) savedStateHandle.get<String>("deepLinkUrl") else null)
            ?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.name()) }
    ).asStateFlow()

    init {
        // Each non-null value is logged; since the flow is fixed, this happens at most once.
        deepLinkFlow.filterNotNull().onEach { deepLink ->
            AppLogger.e("Deeplink to community SDK: $deepLink")
        }.launchIn(viewModelScope)
    }

    suspend fun onCreateDeepLink(deeplink: String): String {
        // Any RuntimeException from the resolver is logged and turned into an empty string instead
        // of being thrown.
        return try {
            deepLinkResolver.generateShortUrl(deeplink)
        } catch (e: RuntimeException) {
            AppLogger.d(e)
            ""
        }
    }

    fun onLikeExpertAnswer() {
        // Launching in viewModelScope cancels a pending review attempt once the view model is
        // cleared.
        viewModelScope.launch {
            reviewService.tryShowReview(scenario = ReviewPromptScenario.CoachResponseLiked)
        }
    }
}
