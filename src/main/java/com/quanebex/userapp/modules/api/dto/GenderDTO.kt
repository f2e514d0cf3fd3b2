package com.quanebex.userapp.modules.api.dto

import ys.f_2

/**
 * Each constant maps to the exact string given in its f_2 name, so renaming a constant leaves the
 * wire value unchanged.
 */
enum class GenderDTO {
    @f_2(name = "Male")
    MALE,

    @f_2(name = "Female")
    FEMALE,

    @f_2(name = "NonBinary")
    NON_BINARY,

    @f_2(name = "DidNotAnswer")
    DID_NOT_ANSWER
}
