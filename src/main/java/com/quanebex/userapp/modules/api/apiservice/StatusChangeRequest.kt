/*
 * Carries one non-null AppointmentDTO.Status value as its only field.
 */
package com.quanebex.userapp.modules.api.apiservice

data class StatusChangeRequest(
    val status: AppointmentDTO.Status,
)
