/*
 * Wraps a single nullable SizeAttributes, read from the SizeAttributes key.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Media(
    @Json(name = "SizeAttributes") val sizeAttributes: SizeAttributes?
)
