package com.quanebex.userapp.modules.coaching

import com.quanebex.userapp.shared.contentstack.ContentStackService
import extensions.isTrue
import kotlinx.coroutines.flow.first
import kotlin.coroutines.suspendCoroutine

/**
 * Use case for presenting a full screen intro video on the first visit the user will have to the coaching screen.
 * If no remote video url is available, it will not present a video and will not note the first visit.
 */
internal class ShowFirstVisitIntro(private val viewModel: CoachingViewModel) {
    /**
     * Skips when a non-blank deep link is present, since the user is headed elsewhere; the first
     * visit is not recorded then.
     */
    suspend fun run() {

        // if there's a deeplink then no need to show
        if (viewModel.deepLinkPath?.isNotBlank().isTrue()) {
            return
        }

        // check if the user has seen before.
        val hasSeen = !viewModel.preferencesStore.isCoachTabFirstVisit.first()
        if (hasSeen) {
            return
        }

        // Suspends until the callback resumes the continuation; it must resume exactly once, or
        // this hangs or throws.
        val videoUrl = suspendCoroutine<String?> { continuation ->
            viewModel.contentStackService.getAssets(
                ContentStackService.Page.CoachingTab.item,
                ShowFirstVisitIntroVideoUrlCallback(continuation)
            )
        }

        videoUrl?.let {
            viewModel.coordinate(CoachingViewModel.CoachingEffect.FullScreenVideo(it))
            // Marked only after the effect is sent, so a missing URL leaves the intro pending for
            // a later visit.
            viewModel.preferencesStore.setCoachTabVisited()
        }
    }
}
