/*
 * Handles a tap on a coach card on behalf of GeneralCoachingViewModel, running with the view
 * model's members in scope through run. It first loads the organization's training inventory,
 * then, depending on the selected service and the club settings, may log analytics and sends at
 * most one UiEvent through the view model for the screen to act on. The coach and its first
 * availability slot come from the coachDetails given at construction.
 */
package com.quanebex.userapp.modules.coaching.general

import app.availability.CoachAvailability
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.coaching.general.GeneralCoachingViewModel.UiEvent
import com.quanebex.userapp.shared.analytics.IAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * Decides, from the selected coaching service, whether a clicked coach leads to booking,
 * to the coach details or back to the service selection.
 */
internal class GeneralCoachingViewModelOnCoachListItemClick(private val model: GeneralCoachingViewModel,private val coachDetails: CoachAvailability) {
    /**
     * Fetches the training inventory on every click; a failed fetch counts as having no
     * categories.
     */
    suspend operator fun invoke(scope: CoroutineScope) = model.run {
        // Null entries are removed as well, so a list holding only nulls counts as empty, just
        // like a failed fetch.
        val categories = schedulingService.getInventory(
            organizationId,
            InventoryType.ALL_TRAINING_TYPES,
            false,
        ).getOrNull()?.filterNotNull().orEmpty()
        // Only the four services listed below react; any other service leaves the click with no
        // effect, although the inventory has already been fetched.
        when (service) {
            CoachingService.PERSONAL_TRAINING -> {
                // With bookable categories the coach is booked directly; without them the details
                // open in fitness consultation mode.
                if (categories.isNotEmpty()) {
                    // The selection is logged with the coach's id, full name and organizationId
                    // before the booking event is sent.
                    analytics.logEvent(
                        IAnalytics.Event.PersonalTrainingCoachSelected(
                            coachDetails.coach.id,
                            coachDetails.coach.fullName,
                            organizationId,
                        ),
                    )
                    sendEvent(UiEvent.BookCoachSession(coach = coachDetails.coach))
                } else {
                    // time is the start of the coach's first availability slot, or null when the
                    // coach has none.
                    sendEvent(
                        UiEvent.CoachDetailsOpen(
                            coachDetailsModel = CoachDetailsModel(
                                coach = coachDetails.coach,
                                time = coachDetails.availability.firstOrNull()?.startDateTimeUtc,
                                service = CoachingService.FITNESS_CONSULTATION,
                            ),
                        ),
                    )
                }
            }

            // Fitness consultation always goes to the coach click event, with no inventory check.
            CoachingService.FITNESS_CONSULTATION -> {
                // Unlike personal training, this logs the generic CoachSelected event with a map,
                // where organizationId goes in as session_location.
                analytics.logEvent(
                    IAnalytics.CoachSelected,
                    mapOf("coach_id" to coachDetails.coach.id, "coach_name" to coachDetails.coach.fullName, "session_location" to organizationId),
                )
                sendEvent(
                    UiEvent.PersonalTrainingCoachClick(coachDetails.coach),
                )
            }

            CoachingService.GENERAL_COACHING -> {
                // Direct booking needs both inventory and the personal training flag; otherwise
                // consultation details or, with neither, a return to the general coaching service.
                if (categories.isNotEmpty() && clubSettings.value.personalTrainingOffered) {
                    // Club settings are read from clubSettings' value at the moment of the click,
                    // not when the screen was built.
                    analytics.logEvent(
                        IAnalytics.Event.PersonalTrainingCoachSelected(
                            coachDetails.coach.id,
                            coachDetails.coach.fullName,
                            organizationId,
                        ),
                    )
                    sendEvent(
                        UiEvent.BookCoachSession(
                            coach = coachDetails.coach,
                        ),
                    )
                } else if (clubSettings.value.fitnessConsultationOffered) {
                    // Reached when there is no inventory or personal training is not offered; for
                    // example, categories present but personalTrainingOffered false still lands
                    // here if consultations are offered.
                    sendEvent(
                        UiEvent.CoachDetailsOpen(
                            coachDetailsModel = CoachDetailsModel(
                                coach = coachDetails.coach,
                                time = coachDetails.availability.firstOrNull()?.startDateTimeUtc,
                                service = CoachingService.FITNESS_CONSULTATION,
                            ),
                        ),
                    )
                } else {
                    sendEvent(
                        UiEvent.ServiceSelected(CoachingService.GENERAL_COACHING),
                    )
                }
            }

            // Group training opens the details for its own service, without the canBookPT
            // argument.
            CoachingService.GROUP_TRAINING -> {
                // Neither the fetched categories nor the club settings are used here, and since
                // service is GROUP_TRAINING in this branch, the details open in that mode.
                sendEvent(
                    UiEvent.CoachDetailsOpen(
                        coachDetailsModel = CoachDetailsModel(
                            coach = coachDetails.coach,
                            time = coachDetails.availability.firstOrNull()?.startDateTimeUtc,
                            service = service,
                        ),
                    ),
                )
            }

            else -> {}
        }
    }
}
