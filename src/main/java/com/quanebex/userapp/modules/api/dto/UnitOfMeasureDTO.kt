package com.quanebex.userapp.modules.api.dto

import ys.f_2

/**
 * Wire strings come from the f_2 names, not the constant names, so "Metric" and "Imperial" must
 * match exactly.
 */
enum class UnitOfMeasureDTO {
    @f_2(name = "Metric")
    METRIC,

    @f_2(name = "Imperial")
    IMPERIAL
}
