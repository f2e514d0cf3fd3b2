/*
 * Draws one dropdown row per filter option, with the title above the subtitle, and sends the
 * tapped option to onSelect. Spacing is added between rows but never before the first row or after
 * the last.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.quanebex.userapp.shared.theme.currentAppDimens
import search.FilterOption

private class FilterMenuItems(
    private val items: List<FilterOption>,
    private val onSelect: (FilterOption) -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Rows follow the list order. The ColumnScope receiver and the changed flags are not read.
        items.forEachIndexed { index, option ->
            DropdownMenuItem(onClick = { onSelect(option) }) {
                Column(modifier = Modifier) {
                    // Adds a gap above every row except the first, sized by the theme's itemGap.
                    if (index > 0) Spacer(Modifier.padding(bottom = currentAppDimens().spacing.itemGap))
                    // The title uses the module's smallTextStyle, while the subtitle below uses
                    // body2 typography.
                    Text(
                        text = option.title.toString(),
                        style = smallTextStyle()
                    )
                    Text(
                        text = option.subtitle.toString(),
                        style = MaterialTheme.typography.body2
                    )
                    // Adds a separator below every row except the last. With three options, rows 0
                    // and 1 get one; a single option gets none.
                    if (items.size > 1 && index < items.size - 1) SimpleSpacer()
                }
            }
        }
    }
}
