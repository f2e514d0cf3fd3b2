/*
 * A restart lambda for BottomSheetContent. It holds every argument of one call and replays that
 * same call when Compose invokes it with a composer.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import search.FilterOption
import search.FilterState

private class BottomSheetContentLambda(private val modifier: Modifier, private val query: String, private val onQueryChange: (String) -> Unit, private val onDismiss: () -> Unit, private val clubs: List<FilterOption>, private val onClubClick: (FilterOption) -> Unit, private val filter: FilterState, private val flags: Int, private val state: FindGymViewModel.State, private val changedFlags: Int, private val defaultFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The stored changedFlags gets its lowest bit set,
        // which Compose reads as a forced recomposition, before it passes through
        // updateChangedFlags; defaultFlags is passed on unchanged.
        BottomSheetContent(modifier, query, onQueryChange, onDismiss, clubs, onClubClick, filter, flags, state, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
