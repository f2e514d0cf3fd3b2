/*
 * Sealed set of two visits tabs; path() maps each to its own VisitsPath constant.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import com.quanebex.userapp.modules.api.apiservice.VisitsPath

sealed interface VisitsTab {
    data object BriroZo : VisitsTab

    data object Tanning : VisitsTab

    fun path(): VisitsPath = when (this) {
        BriroZo -> VisitsPath.GYM_VISIT
        Tanning -> VisitsPath.TANNNING
    }
}
