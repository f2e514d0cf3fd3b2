/*
 * Shows key-fob guidance: a bold title, a normal-weight description and a full-width key fob
 * image, stacked start-aligned in one column. All text comes from string resources. The two texts
 * are each followed by the app's medium spacing from `currentAppDimens()`. The image takes its
 * content description from a string resource, so screen readers can describe it.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.theme3.AppTypography

@Composable
fun KeyFobInfo() {
    Column(Modifier, horizontalAlignment = Alignment.Start) {
        // Each style is a copy of the theme style that overrides only the font weight, so all
        // other properties come from AppTypography.
        Text(
            text = stringResource(id = R.string.auth_keyfob_info_title), Modifier.padding(
                bottom = currentAppDimens().spacing.medium
            ), style = AppTypography.heading().copy(fontWeight = FontWeight.Bold),
        )
        Text(
            text = stringResource(id = R.string.auth_keyfob_info_decs), Modifier.padding(
                bottom = currentAppDimens().spacing.medium
            ), style = AppTypography.body().copy(fontWeight = FontWeight.Normal),
        )

        Image(
            painterResource(id = R.drawable.ic_keyfob),
            contentDescription = stringResource(id = R.string.auth_createByKeyFOB_keyfob_image),
            Modifier.fillMaxWidth()
        )
    }
}
