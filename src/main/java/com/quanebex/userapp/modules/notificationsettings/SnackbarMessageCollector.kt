/*
 * Turns screen events into snackbar messages. Load failures and save failures each show their own
 * localized string from resources, and every other event is ignored.
 */
package com.quanebex.userapp.modules.notificationsettings

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(
    private val state: SnackbarHostState,
    private val context: Context,
) : FlowCollector<NotificationSettingsViewModel.ScreenEvent> {
    /**
     * showSnackbar suspends until the snackbar is dismissed, so while this collector runs inside
     * collect, later events wait behind the message being shown.
     */
    override suspend fun emit(value: NotificationSettingsViewModel.ScreenEvent) {
        when (value) {
            is NotificationSettingsViewModel.ScreenEvent.LoadFailed -> this.state.showSnackbar(
                this.context.getString(R.string.notification_settings_get_settings_failed)
            )

            is NotificationSettingsViewModel.ScreenEvent.SaveFailed -> this.state.showSnackbar(
                this.context.getString(R.string.notification_settings_save_settings_failed)
            )

            else -> {}
        }
    }
}
