/*
 * Maps API club data to domain types. The busy meter becomes a GymBusyness wrapped in a Result.
 * The full club gets its features keyed by name, and when a name repeats, the last feature with
 * that name is kept.
 */
package com.quanebex.userapp.shared.data

import app.club.ClubFeatures
import app.club.FullClub
import com.quanebex.userapp.modules.api.apiservice.ClubBusyMeter
import com.quanebex.userapp.modules.api.apiservice.FullClubDTO
import java.time.DayOfWeek
import java.time.LocalTime

/** Fails when the meter has no club number, a day name or a time that does not parse. */
fun ClubBusyMeter.toDomain(): Result<GymBusyness> = runCatching {
    // A day name is uppercased first, so "Monday" maps to MONDAY. Any throw inside, whether from
    // requireNotNull, valueOf or parse, fails the whole meter, so one bad day or slot leaves no
    // partial result.
    GymBusyness(
        afNumber = requireNotNull(afNumber) { "Busy meter without afNumber" },
        maxAverageUsage = maxAverageUsage,
        weekDays = weekDays.orEmpty().map { day ->
            DayBusyness(
                weekDay = DayOfWeek.valueOf(requireNotNull(day.weekDay).uppercase()),
                averageUsages = day.averageUsages.orEmpty().map {
                    AverageUsage(LocalTime.parse(it.startTime), LocalTime.parse(it.endTime), it.averageUsageValue)
                },
            )
        },
    )
}

/** Features are keyed by name. */
fun FullClubDTO.toFullClub() = FullClub(
    clubProfile = clubProfile,
    features = ClubFeatures(features.orEmpty().associateBy { it.name }),
    staffedHours = staffedHours,
    amenities = amenities,
    promotions = promotions,
    photos = photos,
    clubStaff = clubStaff,
)
