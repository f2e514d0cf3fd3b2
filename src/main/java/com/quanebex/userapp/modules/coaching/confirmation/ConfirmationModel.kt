/*
 * Bundles the coaching service, booked appointment and club name into one Parcelable value that
 * @Parcelize serializes for Bundles.
 */
package com.quanebex.userapp.modules.coaching.confirmation

import android.os.Parcelable
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CoachingService
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfirmationModel(
    val coachingService: CoachingService,
    val appointment: Appointment,
    val clubName: String
) : Parcelable
