/*
 * Marks where a prospect request came from, mapped to JSON strings by @Json.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class ProspectRequestSource {
    @Json(name = "BookATour")
    BOOK_A_TOUR,
    @Json(name = "FitnessPlus")
    FITNESS_PLUS,
}
