/*
 * A reaction name with its list of user strings, both non-null and without defaults.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reaction(
    @Json(name = "Name") val name: String,
    @Json(name = "Users") val users: List<String>
)
