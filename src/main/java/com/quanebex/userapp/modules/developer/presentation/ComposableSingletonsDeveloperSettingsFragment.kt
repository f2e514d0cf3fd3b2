/*
 * Holds Compose UI lambdas as top-level values. Two render localized text for the environment
 * label and the screen title. Two call DeveloperSettingsContent with fixed sample inputs.
 */
package com.quanebex.userapp.modules.developer.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.data.Environment

// Composable lambdas shared by the developer settings screen and its previews.

val environmentLabel: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.developer_settings_environment),
  )
}

val developerSettingsTitle: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.developer_settings_title_renamed),
  )
}

/**
 * Sample state: network logging off, empty URL override, PROD selected, and every Environment
 * value offered. The apply callback does nothing.
 */
val previewContent: @Composable () -> Unit = {
  DeveloperSettingsContent(
    isNetworkLoggingEnabled = false,
    baseUrlOverride = "",
    currentEnvironment = Environment.PROD,
    availableEnvironments = listOf(*Environment.values()),
    onApplyChangesAndRestart = {},
  )
}

/**
 * Takes exactly the same inputs as previewContent, so both lambdas render identical content.
 */
val secondPreviewContent: @Composable () -> Unit = {
  DeveloperSettingsContent(
    isNetworkLoggingEnabled = false,
    baseUrlOverride = "",
    currentEnvironment = Environment.PROD,
    availableEnvironments = listOf(*Environment.values()),
    onApplyChangesAndRestart = {},
  )
}
