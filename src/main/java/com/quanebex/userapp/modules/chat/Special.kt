package com.quanebex.userapp.modules.chat

import ys.f_2
import ys.g_2

/**
 * The one field is nullable, so an empty object still parses.
 */
@g_2(generateAdapter = true)
data class Special (
    @f_2(name = "ProgramEngineId") val programEngineId: Int?
)
