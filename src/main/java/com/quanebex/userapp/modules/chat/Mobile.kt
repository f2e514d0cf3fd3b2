/*
 * Wraps one nullable string read from the MobileTemporaryUUID key.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Mobile(
    @Json(name = "MobileTemporaryUUID") val mobileTemporaryUUID: String?
)
