/*
 * Draws the notification settings save button, which is clickable only while the settings state is
 * EDITED.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import androidx.compose.runtime.Composable

internal class SaveButtonContent(private val state: NotificationSettingsViewModel.State, private val onClick: Function0<Unit>) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // TopBarActions also shows this button during SAVING, where it is visible but disabled.
        Button(
            onClick = onClick, enabled = state == NotificationSettingsViewModel.State.EDITED, content = { Text(stringResource(R.string.notification_settings_save)) }
        )
    }
}
