/*
 * Maps the two measurement systems to the JSON strings "Metric" and "Imperial" for Moshi.
 */
package com.quanebex.userapp.modules.api.dto

import com.squareup.moshi.Json

enum class UnitOfMeasureDTO {
    @Json(name = "Metric")
    METRIC,

    @Json(name = "Imperial")
    IMPERIAL
}
