/*
 * Fills the bottom sheet's lazy list with one entry per club. ItemContent draws each row.
 * ItemTypeFunction with ItemKeySelector gives every row the content type null. The flags and
 * callbacks are passed through unchanged.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.foundation.lazy.LazyListScope
import app.club.ClubSearchModel

internal class SheetContentBodyBuilder(
    private val items: List<ClubSearchModel>,
    private val showAll: Boolean,
    private val state: FindGymViewModel.State,
    private val isExpanded: Boolean,
    private val onClick: (ClubSearchModel) -> Unit,
    private val onLongClick: (ClubSearchModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // key is null, so rows are identified by their position. count is items.size, which keeps
        // every index that ItemContent reads inside the list.
        lazyListScope.items(
            count = items.size,
            key = null,
            contentType = ItemTypeFunction(items, ItemKeySelector),
            itemContent = ItemContent(
                items = items,
                showAll = showAll,
                state = state,
                isExpanded = isExpanded,
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        )
    }
}
