package com.quanebex.userapp.modules.chat

import ys.f_2
import ys.g_2

/**
 * Both fields are nullable, so a missing or null size is allowed.
 */
@g_2(generateAdapter = true)
data class SizeAttributes(
    @f_2(name = "Width") val width: Int?,
    @f_2(name = "Height") val height: Int?
)
