/*
 * On each call, launches onSaveClicked in viewModelScope, so the caller returns at once and the
 * save is cancelled along with that scope.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SaveSettingsAction(
    private val viewModel: NotificationSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.viewModelScope.launch { this@SaveSettingsAction.viewModel.onSaveClicked() }
    }
}
