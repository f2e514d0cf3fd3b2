/*
 * Metrics section pairing the prescription_priority string list, kept in JSON order, with the
 * required prescription_fields object.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Metrics(
    @SerialName("prescription_priority")
    val prescriptionPriority: List<String>,
    @SerialName("prescription_fields")
    val prescriptionFields: PrescriptionFields,
)
