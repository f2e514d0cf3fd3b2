/*
 * Distance units, serialized by Moshi as Miles or Kilometers.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class Units {
    @Json(name = "Miles")
    MILES,
    @Json(name = "Kilometers")
    KILOMETERS,
}
