/*
 * Fills the top bar action slot with a SaveButtonContent that animates in while the state is
 * EDITED or SAVING and animates out otherwise.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class TopBarActions(private val state: NotificationSettingsViewModel.State, private val onClick: Function0<Unit>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // This is called on the RowScope receiver, so the row variant of AnimatedVisibility is
        // used, which by default fades and expands or shrinks horizontally.
        scope.AnimatedVisibility(
            visible = state == NotificationSettingsViewModel.State.EDITED || state == NotificationSettingsViewModel.State.SAVING, content = SaveButtonContent(
                state, onClick
            )
        )
    }
}
