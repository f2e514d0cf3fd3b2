/*
 * Turns an appointment into the analytics event logged when it is cancelled, choosing the event
 * class from the appointment's type.
 */
package com.quanebex.userapp.modules.coaching.data

import com.quanebex.userapp.shared.analytics.IAnalytics

/** The cancel event of a personal training or consultation at [location]; other types log none. */
fun Appointment.toAnalyticsEvent(location: String): IAnalytics.Event? {
    // A missing coach is still logged, with an empty name and id 0, rather than the event being
    // dropped.
    val coachName = coach?.name.orEmpty()
    val coachId = coach?.id ?: 0L
    return when (type) {
        Appointment.Type.PERSONAL_TRAINING -> IAnalytics.Event.PersonalTrainingCanceled(
            coachName, coachId, name, durationInMinutes, startDateTimeUtc, startDateTimeUtc, location
        )
        Appointment.Type.CONSULTATION -> IAnalytics.Event.FitnessConsultationCanceled(
            coachName, coachId, name, durationInMinutes, startDateTimeUtc, startDateTimeUtc, location
        )
        else -> null
    }
}
