/*
 * Holds an optional program engine id from the JSON key ProgramEngineId.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Special (
    @Json(name = "ProgramEngineId") val programEngineId: Int?
)
