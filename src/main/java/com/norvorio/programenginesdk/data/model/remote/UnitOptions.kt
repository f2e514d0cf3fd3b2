/*
 * Describes one unit choice decoded from JSON; its value_options list is read through
 * ValueOptionClassDeserializer instead of the default list serializer.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only unit_type has a default, so label, value, value_field and value_options must all be present
 * to decode.
 */
@Serializable
data class UnitOptions(
    @SerialName("unit_type")
    val unitType: String? = null,
    val label: String,
    val value: String,
    @SerialName("value_field")
    val valueField: String,
    @SerialName("value_options")
    @Serializable(with = ValueOptionClassDeserializer::class)
    val valueOptions: List<ValueLabelOption>
)
