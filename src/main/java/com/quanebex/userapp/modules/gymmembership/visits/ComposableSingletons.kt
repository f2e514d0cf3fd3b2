/*
 * Defines a composable lambda that shows the load-more label in uppercase, styled as bold button
 * text in the theme's primary colour with the app's body font.
 */
package com.quanebex.userapp.modules.gymmembership.visits

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R
import app.theme3.AppTypography

/**
 * RowScope is the receiver, so this lambda fits any content slot typed RowScope.() -> Unit, such
 * as a Material Button's.
 */
val `composableLambda`: @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(id =
                    R.string.visits_load_more).uppercase(),
        style = MaterialTheme.typography.button
            .copy(fontFamily = AppTypography.getBodyFont(), fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colors.primary),
    )
}
