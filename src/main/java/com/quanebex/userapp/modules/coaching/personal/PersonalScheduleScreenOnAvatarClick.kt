/*
 * Click handler for the coach avatar. It reads the coach and the availability slots from the view
 * model and sends one ShowCoachDetails event through coordinate.
 */
package com.quanebex.userapp.modules.coaching.personal

import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import com.quanebex.userapp.modules.coaching.data.CoachingService
import java.time.OffsetDateTime

/**
 * Opens the coach details together with the start of the next session that can still be booked.
 */
internal class PersonalScheduleScreenOnAvatarClick(
    private val receiver: PersonalScheduleViewModel
) : () -> Unit {
    override fun invoke() {
        val coach = receiver.coach
        // Drops slots whose booking deadline is not after now, then takes the earliest start. For
        // example, with starts at 09:00 and 11:00 and the 09:00 deadline passed, the result is
        // 11:00. A null list or no match leaves time null.
        val nextAvailability = receiver.availabilitySlots.value
            ?.filter { it.bookByDateTimeUtc.isAfter(OffsetDateTime.now()) }
            ?.minByOrNull { it.startDateTimeUtc.toEpochSecond() }
        receiver.coordinate(
            PersonalScheduleViewModel.ScheduleViewModelEvent.ShowCoachDetails(
                CoachDetailsModel(
                    coach = coach,
                    time = nextAvailability?.startDateTimeUtc,
                    service = CoachingService.PERSONAL_TRAINING
                )
            )
        )
    }
}
