package com.norvorio.oblania.players

import androidx.compose.foundation.gestures.f
import k2.z_2
import y1.c_2

// Taps on the scrim are consumed without further action.
internal suspend fun z_2.dismissOnTap() {
    f(null, null, { _: c_2 -> })
}
