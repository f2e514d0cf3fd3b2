/*
 * Renders one notification setting row inside a lazy list. It picks the item at the given index,
 * wraps it in padding that depends on its position in the full list, and shows a titled row with a
 * trailing switch. Tapping the row and flipping the switch both report the item's category and a
 * new enabled flag through onToggle. The enabled field is passed to both the row and the switch.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.modules.profile.components.ItemWrapper
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.theme.LocalAppColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import model.NotificationItem
import ui.switchColors

/**
 * Only items is indexed by position, while allItems supplies the count that ItemWrapper and the
 * padding rules see; an index outside items throws on lookup.
 */
internal class NotificationItemsContent(
    private val items: List<NotificationItem>,
    private val allItems: List<NotificationItem>,
    private val enabled: Boolean,
    private val onToggle: Function2<NotificationCategory, Boolean, Unit>
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer?,
        changed: Int
    ) {
        val item = items[index]
        ItemWrapper(
            index = index,
            itemCount = allItems.size,
            paddingValues = when {
                // This branch is tested first because a lone item's index 0 is also its last
                // index, and without it that row would get no bottom padding.
                allItems.size == 1 -> PaddingValues(all = currentAppDimens.spacing.itemPadding)
                index == 0 -> PaddingValues(
                    start = currentAppDimens.spacing.itemPadding,
                    top = currentAppDimens.spacing.itemPadding,
                    end = currentAppDimens.spacing.itemPadding
                )

                // For three items, index 0 takes the branch above, index 2 matches here and index
                // 1 falls to horizontal-only padding.
                index == allItems.size - 1 -> PaddingValues(
                    start = currentAppDimens.spacing.itemPadding,
                    end = currentAppDimens.spacing.itemPadding,
                    bottom = currentAppDimens.spacing.itemPadding
                )

                else -> PaddingValues(horizontal = currentAppDimens.spacing.itemPadding)
            }
        ) {
            // A row tap requests the opposite of the current state, which is the same value the
            // switch reports when flipped.
            RowItem(
                title = stringResource(item.category.titleResId),
                description = stringResource(item.category.descriptionResId),
                enabled = enabled,
                onClick = { onToggle(item.category, !item.enabled) },
                trailing = {
                    Switch(
                        checked = item.enabled,
                        onCheckedChange = { onToggle(item.category, it) },
                        enabled = enabled,
                        colors = switchColors(
                            MaterialTheme.colors.g(),
                            LocalAppColors.current.switchCheckedTrack,
                            1.0f,
                            LocalAppColors.current.switchUncheckedThumb,
                            LocalAppColors.current.switchUncheckedTrack,
                            1.0f,
                            MaterialTheme.colors.g(),
                            LocalAppColors.current.switchCheckedTrack,
                            LocalAppColors.current.switchUncheckedThumb,
                            LocalAppColors.current.switchUncheckedTrack
                        )
                    )
                }
            )
        }
    }
}
