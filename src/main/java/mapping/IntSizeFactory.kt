/*
 * Converts an API coach availability record, mapping the coach through CoachDtoMapper and copying
 * each time slot field by field; an empty slot list stays empty.
 */
package mapping

import app.availability.Availability
import app.availability.CoachAvailability
import com.quanebex.userapp.modules.api.apiservice.CoachAvailabilityDTO
import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper

/** Maps the scheduling API's coach availability to the app's model. */
object IntSizeFactory {
    @JvmStatic
    fun toCoachAvailability(dto: CoachAvailabilityDTO) = CoachAvailability(
        coach = CoachDtoMapper.toCoach(dto.coach),
        availability = dto.availability.map {
            // Arguments are positional, so they must keep the order of Availability's constructor.
            Availability(it.startDateTimeUtc, it.bookByDateTimeUtc, it.durationInMinutes, it.type)
        },
    )
}
