/*
 * Emits the uppercased help label and a help icon as Material3 children of the caller's row.
 * Because of the RowScope receiver, it can only be called inside a row scope.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalUserAppTypography

@Composable
internal fun RowScope.HelpButtonText() {
    val buttonText = stringResource(R.string.auth_createByPhone_help_button).uppercase()
    // The text style is the body1 style from the app's typography composition local.
    Text(
        buttonText,
        Modifier.padding(end = 4.dp),
        style = LocalUserAppTypography.current.body1
    )
    // With no tint given, the icon takes the current content colour. The null description marks it
    // as decorative.
    Icon(painterResource(R.drawable.ic_baseline_help_outline_24), null)
}
