/*
 * Lays out a birthdate-mismatch screen inside AuthScaffold. The footer holds a full-width submit
 * button above a full-width skip button. The body stacks the caller's header and detail content,
 * then a divider, then a fixed explanatory text. Each callback and content slot defaults to an
 * empty lambda and topBar defaults to null, so callers pass only what they need.
 */
package com.quanebex.userapp.modules.auth.presentation.create.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.AuthScaffold
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.secondaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * Holds no state of its own, so every action goes back to the caller through the callbacks.
 */
@Composable
fun MismatchScreen(
    topBar: @Composable (() -> Unit)? = null,
    onSubmitClick: () -> Unit = {},
    onSkipClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    headerContent: @Composable () -> Unit = {},
    detailContent: @Composable () -> Unit = {},
) {
    // onBackClick is passed as AuthScaffold's onHelp, so the scaffold's help action calls the back
    // callback.
    AuthScaffold(
        appBar = topBar,
        onHelp = onBackClick,
        footer = {
            primaryButton(
                text = stringResource(R.string.auth_birthdate_mismatch_submit),
                modifier = Modifier.fillMaxWidth(1f),
                onClick = onSubmitClick,
            )
            secondaryButton(
                text = stringResource(R.string.auth_birthdate_mismatch_skip),
                modifier = Modifier.fillMaxWidth(1f),
                onClick = onSkipClick,
            )
        },
        body = {
            headerContent()
            detailContent()
            regularDivider()
            Text(
                text = stringResource(R.string.auth_birthdate_mismatch_content),
                modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                style = MaterialTheme.typography.body1,
            )
        },
    )
}
