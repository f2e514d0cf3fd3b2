/*
 * Wraps SystemNotificationSettingsCard in a composable function object and passes it the stored
 * modifier and content callback unchanged.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SystemNotificationSettingsCardLambda constructor(
    private val modifier: Modifier,
    private val content: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SystemNotificationSettingsCard(modifier, content)
    }
}
