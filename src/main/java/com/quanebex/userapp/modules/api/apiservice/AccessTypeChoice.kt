/*
 * Like AccessType plus a MAYBE_LATER option; Moshi uses the annotated JSON names.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class AccessTypeChoice {
    @Json(name = "DigitalKey")
    DIGITAL_KEY,
    @Json(name = "Keyfob")
    KEYFOB,
    @Json(name = "MaybeLater")
    MAYBE_LATER
}
