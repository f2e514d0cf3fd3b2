/*
 * Pairs one coach with a list of availability entries, which may be empty.
 */
package app.availability

import com.quanebex.userapp.modules.coaching.data.Coach

data class CoachAvailability(
    val coach: Coach,
    val availability: List<Availability>
)
