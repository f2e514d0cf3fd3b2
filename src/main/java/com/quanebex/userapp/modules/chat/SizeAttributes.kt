/*
 * Holds an optional width and height read from the JSON keys Width and Height.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SizeAttributes(
    @Json(name = "Width") val width: Int?,
    @Json(name = "Height") val height: Int?
)
