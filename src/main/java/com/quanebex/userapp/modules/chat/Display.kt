/*
 * Holds a nullable icon name and icon color, keyed IconName and IconColor.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Display(
    @Json(name = "IconName") val iconName: String?,
    @Json(name = "IconColor") val iconColor: String?
)
