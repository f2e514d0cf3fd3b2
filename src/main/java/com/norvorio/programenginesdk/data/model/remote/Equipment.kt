/*
 * Decoded equipment entry: the tag id and id fall back to null when their keys are absent, but a
 * name key must be present even though its value may be null.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Equipment(
    @SerialName("company_tag_id")
    val companyTagId: Int? = null,
    val id: Int? = null,
    val name: String?
)
