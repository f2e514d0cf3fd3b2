/*
 * Seven nullable fields with no defaults: three strings, an OffsetDateTime timestamp, mobile and
 * web Display values and a Special, each under its annotated JSON name.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class Injection(
    @Json(name = "Title") val title: String?,
    @Json(name = "Subtitle") val subtitle: String?,
    @Json(name = "TimeStamp") val timestamp: OffsetDateTime?,
    @Json(name = "Type") val type: String?,
    @Json(name = "MobileDisplay") val mobileDisplay: Display?,
    @Json(name = "WebDisplay") val webDisplay: Display?,
    @Json(name = "Special") val special: Special?
)
