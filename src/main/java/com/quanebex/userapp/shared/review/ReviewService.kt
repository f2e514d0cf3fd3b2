package com.quanebex.userapp.shared.review

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import flows.SharedFlowFactory
import kotlinx.coroutines.flow.catch
import app.club.PreferencesStore
import sharing.asReadOnlyUISharedFlow
import sharing.asUISharedFlow

class ReviewService(
    private val launchDarkly: LDManager,
    private val reviewStore: PreferencesStore,
    dispatchers: AppDispatchers,
) {

    // Stored values fall back to defaults when reading them fails.
    val testReviewFlow =
        reviewStore.testReview()
            .catch { emit(false) }
            .asUISharedFlow(dispatchers)

    /**
     * An empty string is the fallback when the stored version cannot be read.
     */
    val lastTestReviewAppVersion =
        reviewStore.lastTestReviewAppVersion()
            .catch { emit("") }
            .asUISharedFlow(dispatchers)

    /**
     * -1 is the fallback when the stored date cannot be read, so callers can tell it apart from a
     * real epoch-millis value.
     */
    val lastReviewDate =
        reviewStore.lastReviewDate()
            .catch { emit(-1) }
            .asUISharedFlow(dispatchers)

    val lastReviewAppVersion =
        reviewStore.lastReviewAppVersion()
            .catch { emit("") }
            .asUISharedFlow(dispatchers)

    private val lastPromptToReviewDate =
        reviewStore.lastPromptToReviewDate()
            .catch { emit(-1) }
            .asUISharedFlow(dispatchers)

    private val promptEvents =
        SharedFlowFactory.create<ReviewAction>(0)

    val promptFlow =
        promptEvents.asReadOnlyUISharedFlow()

    /**
     * The date and version are two separate writes. If the second one throws, the new date stays
     * stored next to the previous version.
     */
    suspend fun saveLastReview(epochMillis: Long, appVersion: String) {
        reviewStore.setLastReviewDate(epochMillis)
        reviewStore.setLastReviewAppVersion(appVersion)
    }

    suspend fun tryShowReview(scenario: ReviewPromptScenario) {
        val enabled =
            launchDarkly.identifiedBoolVariation(LDFlag.APP_REVIEW_ENABLE.key, false)
        // The flag defaults to false, so no review prompt is emitted unless the flag is on.
        if (!enabled) return

        promptEvents.emit(ReviewAction.ShowReview(scenario))
    }

}
