/*
 * Two unit kinds, WEIGHT and BAND; their ordinals follow declaration order.
 */
package com.quanebex.userapp.modules.oblania.data

enum class ResistanceUnits {
    WEIGHT, BAND
}
