package com.quanebex.userapp.modules.auth.presentation.create.components

import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalTypography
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
 * Screen shown for a birthdate mismatch, offering submit or skip; every callback defaults to a
 * no-op, so omitted actions do nothing.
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
    // Submit and skip buttons are each given weight 1 through n_2.e, so they share the button bar.
    AuthScaffold(
        appBar = topBar,
        onBackClick = onBackClick,
        buttonBar = {
            primaryButton(
                text = stringResource(R.string.auth_birthdate_mismatch_submit),
                modifier = n_2.e(Modifier, 1f),
                onClick = onSubmitClick,
            )
            secondaryButton(
                text = stringResource(R.string.auth_birthdate_mismatch_skip),
                modifier = n_2.e(Modifier, 1f),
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
                style = LocalTypography.current.a,
            )
        },
    )
}
