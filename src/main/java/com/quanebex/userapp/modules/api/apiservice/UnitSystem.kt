/*
 * Chooses imperial or metric measurement, spelled Imperial and Metric in JSON.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class UnitSystem {
    @Json(name = "Imperial")
    IMPERIAL,
    @Json(name = "Metric")
    METRIC
}
