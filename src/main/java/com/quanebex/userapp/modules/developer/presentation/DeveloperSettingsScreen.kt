/*
 * Builds the developer settings screen. It has a button that opens the application logs, a
 * test-review switch, an app-version field shown only while that switch is on, an environment
 * dropdown and a submit button. The view-model overload reads DeveloperSettingsViewModel's values
 * and binds its handlers, launching the suspend log call in a composition scope. It then passes
 * everything to the stateless overload, which owns only the dropdown's open state. Every edit goes
 * out at once through its callback, and onSubmit is the separate step that acts on what was
 * collected. The caller supplies the navigation icon through content.
 */
package com.quanebex.userapp.modules.developer.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.PrimaryButton
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.data.Environment
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.launch

/**
 * Stateful entry point: reads the view model's state values and forwards its handlers to the
 * stateless overload below, which is what previews and tests can drive directly.
 */
@Composable
fun DeveloperSettingsScreen(
    viewModel: DeveloperSettingsViewModel = viewModel(),
    content: @Composable (() -> Unit)? = null,
) {
    // onApplicationLogs is a suspend call, so a click needs a scope; this one is tied to the
    // composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    // Maps the view model's names onto the stateless parameters: reviewEnabled becomes testReview,
    // and onLastTestReviewAppVersionChanged receives the version field's edits. Only
    // onApplicationLogs is wrapped in a lambda. The other handlers fit the plain function types as
    // references, so they are ordinary, non-suspend calls.
    DeveloperSettingsScreen(
        testReview = viewModel.reviewEnabled,
        appVersion = viewModel.appVersion,
        selectedEnvironment = viewModel.selectedEnvironment,
        environments = viewModel.environments,
        onTestReviewChanged = viewModel::onTestReviewChanged,
        onAppVersionChanged = viewModel::onLastTestReviewAppVersionChanged,
        onEnvironmentChanged = viewModel::onEnvironmentChanged,
        content = content,
        onSubmit = viewModel::onSubmit,
        onApplicationLogs = { scope.launch { viewModel.onApplicationLogs() } },
    )
}

/**
 * Stateless screen: every value comes in as a parameter and every change goes out through a
 * callback, so nothing here persists settings on its own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DeveloperSettingsScreen(
    testReview: Boolean,
    appVersion: String,
    selectedEnvironment: Environment,
    environments: List<Environment>,
    onTestReviewChanged: (Boolean) -> Unit = {},
    onAppVersionChanged: (String) -> Unit = {},
    onEnvironmentChanged: (Environment) -> Unit = {},
    content: @Composable (() -> Unit)? = null,
    onSubmit: () -> Unit = {},
    onApplicationLogs: () -> Unit = {},
) {
    // rememberSaveable keeps the dropdown open or closed across configuration changes such as
    // rotation, which plain remember would reset to closed.
    val expanded = rememberSaveable { mutableStateOf(false) }

    // content fills the top bar's navigation icon slot, so a null content leaves the bar with only
    // the fixed title.
    UserAppScaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.developer_settings_title)) },
                navigationIcon = content,
            )
        },
    ) {
        // Children are centred horizontally. Each row below sets itself apart from the next with
        // its own bottom padding rather than through an arrangement.
        Column(
            modifier = Modifier.padding(currentAppDimens().spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A click calls onApplicationLogs directly. In the stateful overload that launches a
            // coroutine, so repeated taps each start their own call.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = currentAppDimens().spacing.medium),
                text = stringResource(R.string.developer_settings_application_logs),
                onClick = onApplicationLogs,
            )
            // The switch gets a remembered interaction source so its press and focus state survive
            // recomposition instead of being recreated each frame.
            val interactionSource = remember { MutableInteractionSource() }
            // The text column is weighted, so it takes all the width the switch does not need;
            // long descriptions wrap instead of pushing the switch off screen.
            Row(
                modifier = Modifier.padding(bottom = currentAppDimens().spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // Title and description stack vertically, with the description in the smaller
                    // body2 style.
                    Text(stringResource(R.string.developer_settings_test_review))
                    Text(
                        stringResource(R.string.developer_settings_test_review_description),
                        style = MaterialTheme.typography.body2,
                    )
                }
                // The switch shows testReview as given and only reports flips. It stays where it
                // is until the caller passes back a new value, and the version row below follows
                // that same value.
                Switch(
                    checked = testReview,
                    onCheckedChange = onTestReviewChanged,
                    interactionSource = interactionSource,
                    colors = SwitchDefaults.colors(checkedThumbColor = MaterialTheme.colors.primary),
                )
            }

            // The version field only applies while test review is on; it animates out when the
            // switch is off, but the stored version is left unchanged.
            AnimatedVisibility(visible = testReview) {
                // Unlike the switch row, this row leaves the label column unweighted and gives the
                // remaining width to the field column.
                Row(
                    modifier = Modifier.padding(bottom = currentAppDimens().spacing.medium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label and its description take only the width their text needs.
                    Column {
                        Text(stringResource(R.string.developer_settings_latest_review_app_version))
                        // The description uses body2, matching the switch row's description style.
                        Text(
                            stringResource(R.string.developer_settings_latest_review_app_version_description),
                            style = MaterialTheme.typography.body2,
                        )
                    }
                    // Taking the remaining width and aligning to the end pushes the field against
                    // the right edge, opposite its label column.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = currentAppDimens().spacing.small),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // A bare text field with no label or decoration; every keystroke goes
                        // straight to onAppVersionChanged and the caller decides what is kept.
                        BasicTextField(
                            value = appVersion,
                            onValueChange = onAppVersionChanged,
                            textStyle = TextStyle.Default.copy(textAlign = TextAlign.End),
                            keyboardOptions = KeyboardOptions.Default,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            cursorBrush = SolidColor(MaterialTheme.colors.primary),
                        )
                    }
                }
            }

            // Tapping the anchor flips the open state, so a second tap closes the menu as well as
            // opening it.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = !expanded.value },
                modifier = Modifier
                    .padding(bottom = currentAppDimens().spacing.large)
                    .fillMaxWidth(),
            ) {
                // Read-only with a no-op onValueChange: the environment can only change by picking
                // a menu item, never by typing.
                TextField(
                    value = selectedEnvironment.name,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    readOnly = true,
                    label = { Text(stringResource(R.string.developer_settings_environment)) },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                    colors = ExposedDropdownMenuDefaults.textFieldColors(),
                )

                // A tap outside the menu closes it without calling onEnvironmentChanged, so the
                // selection stays as it was.
                ExposedDropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Picking an item reports the choice first, then closes the menu; an empty
                    // list gives an empty menu.
                    environments.forEach { environment ->
                        DropdownMenuItem(onClick = {
                            onEnvironmentChanged(environment)
                            expanded.value = false
                        }) {
                            // Items appear in the order of environments and are labelled by name.
                            // Nothing in the menu marks the current choice; it shows only in the
                            // read-only field above.
                            Text(environment.name)
                        }
                    }
                }
            }

            // The environment, switch and version changes above only update the caller's state as
            // they happen; this button hands off to onSubmit, which acts on them.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.developer_settings_submit),
                onClick = onSubmit,
            )
        }
    }
}
