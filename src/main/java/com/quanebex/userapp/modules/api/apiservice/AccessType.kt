/*
 * Access methods, which Moshi reads and writes under the JSON names shown.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class AccessType {
    @Json(name = "DigitalKey")
    DIGITAL_KEY,
    @Json(name = "Keyfob")
    KEYFOB
}
