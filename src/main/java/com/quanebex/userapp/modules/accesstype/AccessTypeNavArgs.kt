/*
 * Turns the generated fragment args from a SavedStateHandle into this pair: the flow carries over,
 * and skippable is the negation of forceUpdate, so forceUpdate false gives skippable true.
 */
package com.quanebex.userapp.modules.accesstype

import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.accesstype.data.NavFlow

/**
 * The access type screen's navigation arguments; a forced update cannot be skipped.
 */
data class AccessTypeNavArgs(val navFlow: NavFlow, val skippable: Boolean) {
    object NavArgsFactory {
        fun fromSavedStateHandle(handle: SavedStateHandle) =
            AccessTypeFragmentArgs.NavArgsFactory.fromSavedStateHandle(handle).let { AccessTypeNavArgs(it.flow, !it.forceUpdate) }
    }
}
