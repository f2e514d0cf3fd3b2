/*
 * Serializable pairing of prescription priority strings with a PrescriptionFields object.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are non-nullable, so decoding fails on a JSON null.
 */
@Serializable
data class Metrics(
    @SerialName("prescription_priority")
    val prescriptionPriority: List<String>,
    @SerialName("prescription_fields")
    val prescriptionFields: PrescriptionFields
)
