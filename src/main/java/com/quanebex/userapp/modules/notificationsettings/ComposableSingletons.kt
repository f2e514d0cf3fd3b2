/*
 * Holds fixed composable lambdas for the notification settings screen. Two of them show
 * string-resource text for the title and the save button. A private one renders the screen in the
 * EDITED state with one enabled item for each NotificationType.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.NotificationType
import notificationsettings.NotificationItem
import notificationsettings.NotificationTypeMapper

internal object ComposableSingletons {
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.notification_settings_title),
        )
    }

    /**
     * The RowScope receiver lets this lambda fill row-scoped content slots, such as a Material
     * button's content.
     */
    val saveButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.save),
            fontSize = 16.sp,
        )
    }

    private val placeholderLambda: @Composable () -> Unit = {
        NotificationSettingsScreen(
            state = NotificationSettingsViewModel.State.EDITED,
            pushPreferences = NotificationType.entries.map { type ->
                NotificationItem(
                    NotificationTypeMapper.toCategory(type),
                    true,
                )
            },
        )
    }
}
