/*
 * Draws one RowItem titled with the system settings string, and runs the stored callback when the
 * row is clicked.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.profile.components.RowItem

class SystemSettingsRowContent(private val content: Function0<Unit>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RowItem(title = stringResource(R.string.notification_settings_system_settings), onClick = content)
    }
}
