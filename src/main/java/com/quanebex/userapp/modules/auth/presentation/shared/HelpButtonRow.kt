/*
 * Draws the uppercased help label followed by a help icon in a Material row, centred vertically.
 * Both the label and the icon use the theme's onPrimary colour.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R

@Composable
internal fun HelpButtonRow() {
    // Kotlin's uppercase() applies locale-invariant case rules, so the label's casing does not
    // depend on the device locale.
    val text = stringResource(R.string.auth_createByPhone_help_button).uppercase()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text,
            Modifier.padding(horizontal = 4.dp),
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onPrimary)
        )
        // The null content description marks the icon as decorative for accessibility services.
        Icon(
            painterResource(R.drawable.ic_baseline_help_outline_24),
            null,
            tint = MaterialTheme.colors.onPrimary
        )
    }
}
