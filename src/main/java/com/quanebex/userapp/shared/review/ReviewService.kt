/*
 * Exposes stored review data as shared flows and passes review prompt requests to collectors. Each
 * stored flow falls back to a default when reading fails and is shared in one scope, replaying its
 * latest value to subscribers. The save methods write through to the store, and tryShowReview
 * emits a ShowReview action only when the review flag is on.
 */
package com.quanebex.userapp.shared.review

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import kotlinx.coroutines.flow.catch
import app.club.PreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.shareIn

class ReviewService(
    private val launchDarkly: LDManager,
    val reviewStore: PreferencesStore,
    dispatchers: AppDispatchers,
) {
    /**
     * Sharing starts with the first subscriber and stops after the last one leaves; a replay
     * expiry of 0 then clears the cached value, so the next subscriber waits for a fresh read.
     */
    private val scope = CoroutineScope(dispatchers)

    // Stored values fall back to defaults when reading them fails.
    val testReviewFlow =
        reviewStore.reviewTest
            .catch { emit(false) }
            .shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)

    val lastTestReviewAppVersion =
        reviewStore.lastTestReviewAppVersion
            .catch { emit("") }
            .shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)

    val lastReviewDate =
        reviewStore.lastReviewDate
            .catch { emit(-1) }
            .shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)

    val lastReviewAppVersion =
        reviewStore.lastReviewAppVersion
            .catch { emit("") }
            .shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)

    val lastPromptToReviewDate =
        reviewStore.lastPromptToReviewDate
            .catch { emit(-1) }
            .shareIn(scope, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 1)

    /**
     * With no replay or buffer, emit suspends until current collectors take the action, and an
     * action sent while nothing collects is lost.
     */
    private val promptEvents =
        MutableSharedFlow<ReviewAction>(0)

    val promptFlow =
        promptEvents.asSharedFlow()

    suspend fun saveLastReview(epochMillis: Long, appVersion: String) {
        reviewStore.setLastReviewDate(epochMillis)
        reviewStore.setLastReviewAppVersion(appVersion)
    }

    suspend fun saveLastPromptToReview(epochMillis: Long) {
        reviewStore.setLastPromptToReviewDate(epochMillis)
    }

    suspend fun tryShowReview(scenario: ReviewPromptScenario) {
        val enabled =
            launchDarkly.identifiedBoolVariation(LDFlag.APP_REVIEW_ENABLE.key, false)
        if (!enabled) return

        promptEvents.emit(ReviewAction.ShowReview(scenario))
    }

}
