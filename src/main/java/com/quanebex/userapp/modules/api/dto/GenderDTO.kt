/*
 * Maps the four gender constants to the PascalCase strings that Moshi reads and writes in JSON.
 */
package com.quanebex.userapp.modules.api.dto

import com.squareup.moshi.Json

enum class GenderDTO {
    @Json(name = "Male")
    MALE,

    @Json(name = "Female")
    FEMALE,

    @Json(name = "NonBinary")
    NON_BINARY,

    @Json(name = "DidNotAnswer")
    DID_NOT_ANSWER
}
