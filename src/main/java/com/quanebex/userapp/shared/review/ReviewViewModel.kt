/*
 * Decides when to ask the user for an app review and drives the review and feedback dialogs. The
 * init block collects ReviewService.promptFlow. Each ShowReview action passes through
 * canPromptToReview, which reads the stored review date, prompt date, app version and test flag.
 * When the check passes, state becomes PROMPT_TO_REVIEW, the prompt time is saved and analytics is
 * logged. After that, the UI callbacks move state back to IDLE or to NEGATIVE, emit ShowPrompt on
 * prompts, or open the feedback portal through coordinate.
 */
package com.quanebex.userapp.shared.review

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dates.toLong as toEpochMillis
import dateutils.toZonedDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.appLogger

class ReviewViewModel(
    private val ldManager: LDManager,
    private val reviewService: ReviewService,
    private val analytics: IAnalytics
) : BaseViewModel<ReviewViewModel.MessageEvent>() {

    /**
     * Replaced from the feature flag each time a prompt is allowed, so onFeedbackProvide opens the
     * URL fetched at the latest prompt or, before any prompt, this default.
     */
    var feedbackPortalUrl = "https://feedback-portal.example/"

    /**
     * Compose-observable dialog state, where IDLE means no review dialog is shown.
     */
    val state = mutableStateOf(State.IDLE)
    fun saveLastReview() {
        viewModelScope.launch {
            // The same version literal is compared in isLatestReviewVersionCurrentVersion.
            reviewService.saveLastReview(OffsetDateTime.now().toEpochMillis(), "2.9.2")
            appLogger.e("The last review is saved. Date: ${OffsetDateTime.now()} App version: 2.9.2")
        }
    }

    fun onPositiveReview() {
        state.value = State.IDLE
        viewModelScope.launch {
            // The flow has no replay or buffer, so emit waits for current collectors, and the
            // event is dropped if none are collecting.
            mutablePrompts.emit(PromptEvent.ShowPrompt)
        }
    }

    fun onNegativeReview() {
        state.value = State.NEGATIVE
    }

    fun onReviewDialogsDismiss() {
        state.value = State.IDLE
    }

    fun onFeedbackProvide() {
        state.value = State.IDLE
        analytics.logEvent(IAnalytics.Event.FeedbackPromptEvent(IAnalytics.FeedbackPromptOption.ProvideFeedback))
        coordinate(MessageEvent.OpenFeedbackPortal(feedbackPortalUrl))
    }

    fun onFeedbackProvideCanceled() {
        state.value = State.IDLE
        analytics.logEvent(IAnalytics.Event.FeedbackPromptEvent(IAnalytics.FeedbackPromptOption.Cancel))
    }

    enum class State {
        IDLE, PROMPT_TO_REVIEW, NEGATIVE
    }

    /**
     * Prompting is allowed only when all three checks are false; each one reads the current stored
     * values through first().
     */
    private suspend fun canPromptToReview(): Boolean {
        if (hasReviewed()) return false
        if (isLatestReviewVersionCurrentVersion()) return false
        if (hasPromptedToReview()) return false
        return true
    }

    private suspend fun hasPromptedToReview(): Boolean {
        // Null means no prompt was recorded, which makes the method return false.
        val lastPromptToReviewDate: Long? = reviewService.lastPromptToReviewDate.first()
        val isTestReview: Boolean? = reviewService.testReviewFlow.first()

        // Test reviews use a much shorter waiting period
        val lastDateThreshold = if (isTestReview == true) {
            OffsetDateTime.now().atZoneSameInstant(ZoneOffset.UTC).minusMinutes(15)
        } else {
            OffsetDateTime.now().atZoneSameInstant(ZoneOffset.UTC).minusDays(30)
        }

        // For example, a prompt 20 days ago is after the now-minus-30-days threshold, so this
        // returns true and no new prompt appears; in test mode the window is 15 minutes.
        return (lastPromptToReviewDate?.toZonedDateTime())?.isAfter(lastDateThreshold) ?: false
    }

    private suspend fun hasReviewed(): Boolean {
        val lastReviewDate: Long? = reviewService.lastReviewDate.first()
        val isTestReview: Boolean? = reviewService.testReviewFlow.first()

        val lastDateThreshold = if (isTestReview == true) {
            OffsetDateTime.now().atZoneSameInstant(ZoneOffset.UTC).minusMinutes(30)
        } else {
            OffsetDateTime.now().atZoneSameInstant(ZoneOffset.UTC).minusMonths(4)
        }

        // For example, a review 5 months ago is before the now-minus-4-months threshold, so this
        // returns false; a missing date also gives false.
        return (lastReviewDate?.toZonedDateTime())?.isAfter(lastDateThreshold) ?: false
    }

    private suspend fun isLatestReviewVersionCurrentVersion(): Boolean {
        val isTestReview = reviewService.testReviewFlow.first()
        // Test mode compares against a separately stored version, so test reviews and real reviews
        // do not block each other.
        val lastReviewAppVersion = if (isTestReview != true) {
            reviewService.lastReviewAppVersion.first()
        } else {
            reviewService.lastTestReviewAppVersion.first()
        }
        return lastReviewAppVersion == "2.9.2"
    }

    private val mutablePrompts = MutableSharedFlow<PromptEvent>()
    val prompts: SharedFlow<PromptEvent> = mutablePrompts.asSharedFlow()

    init {
        viewModelScope.launch {
            // Collection lasts for the life of viewModelScope, and actions are handled one at a
            // time because collect suspends during the checks.
            reviewService
                .promptFlow
                .collect { action ->
                    if (action is ReviewAction.ShowReview) {
                        if (canPromptToReview()) {
                            feedbackPortalUrl = ldManager.identifiedStringVariation(
                                LDFlag.FEEDBACK_PORTAL_URL.key,
                                "https://feedback-portal.example/"
                            )
                            state.value = State.PROMPT_TO_REVIEW
                            // Launched separately so the collector does not wait for the write.
                            viewModelScope.launch {
                                reviewService.saveLastPromptToReview(OffsetDateTime.now().toEpochMillis())
                                appLogger.e("The last prompt to review is saved. Date: ${OffsetDateTime.now()}")
                            }
                            analytics.logEvent(
                                IAnalytics.Event.PromptForReview(
                                    when (action.scenario) {
                                        ReviewPromptScenario.WorkoutCompleted -> IAnalytics.ReviewPromptScenario.WorkoutCompleted
                                        ReviewPromptScenario.CoachResponseLiked -> IAnalytics.ReviewPromptScenario.CoachResponseLiked
                                        ReviewPromptScenario.PlanTasksForWeekCompleted -> IAnalytics.ReviewPromptScenario.PlanTasksForWeekCompleted
                                    }
                                )
                            )
                        }
                    }
                }
        }
    }

    sealed class PromptEvent {
        /**
         * ShowPrompt is an object, so its id is generated once and is the same on every emission.
         */
        val id: Long = UUID.randomUUID().mostSignificantBits

        object ShowPrompt : PromptEvent()

    }

    /**
     * Passed to coordinate in BaseViewModel, for example to open the feedback URL.
     */
    sealed class MessageEvent : BaseViewModel.UiState {
        data class OpenFeedbackPortal(val url: String) : MessageEvent()
    }
}
