/*
 * Serializable pair of required label and value strings, keyed by their property names.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ValueLabelOption(
    val label: String,
    val value: String
)
