/*
 * A label and value pair of strings, both required when decoded.
 */
package com.norvorio.oblania.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class ValueOptionClass(
    val label: String,
    val value: String
)
