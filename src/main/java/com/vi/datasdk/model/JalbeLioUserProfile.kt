/*
 * Carries profile data with nullable sex, birth date and time zone, and a required Long timestamp.
 */
package com.vi.datasdk.model

import json.JsonName

internal data class JalbeLioUserProfile(
    @JsonName(name = "biological_sex")
    val biologicalSex: String?,

    @JsonName(name = "birth_date")
    val birthDate: Long?,

    val timestamp: Long,

    @JsonName(name = "time_zone")
    val timeZone: String?
)
