/*
 * Form types, which Moshi maps N_DAY_PASS to and from "NDayPass".
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class UserFormType {
    @Json(name = "NDayPass")
    N_DAY_PASS,

}
