/*
 * Draws one row of the club list: for each index the lazy list asks for, it shows a ClubItem for
 * items[index], using the same state and callbacks for every row.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.club.ClubSearchModel

internal class ItemContent(
    private val items: List<ClubSearchModel>,
    private val showAll: Boolean,
    private val state: FindGymViewModel.State,
    private val isExpanded: Boolean,
    private val onClick: (ClubSearchModel) -> Unit,
    private val onLongClick: (ClubSearchModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The callbacks are passed on crosswise: onClick becomes ClubItem's onGetPass and
        // onLongClick becomes its onClick. showAll sets selected and isExpanded sets enabled for
        // all rows. An index outside items throws.
        ClubItem(
            club = this.items[index],
            selected = showAll,
            state = state,
            enabled = isExpanded,
            onGetPass = onClick,
            onClick = onLongClick,
        )
    }
}
