package com.quanebex.userapp.modules.coaching.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The class's own name, the heading of its details. */
fun appointmentLabel(appointment: Appointment): String = appointment.name

/** The wording of the appointment's type, for types without a description of their own. */
@Composable
fun appointmentDescription(appointment: Appointment): String = stringResource(appointment.type.nameResId)

/** How many members hold a confirmed place in the class. */
fun attendeeCount(appointment: Appointment): Int =
    appointment.attendee.orEmpty().count { it.status == Attendee.Status.CONFIRMED }
