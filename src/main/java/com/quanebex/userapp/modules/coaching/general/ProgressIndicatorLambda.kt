/*
 * Holds a composable lambda with a lazy item scope receiver, so it can be passed as item content
 * to a lazy list, such as a loading row.
 */
package com.quanebex.userapp.modules.coaching.general

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * The Box fills the item's available size and adds vertical padding from the theme, so the spinner
 * is centred with space above and below.
 */
val progressIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = currentAppDimens().spacing.medium)
    ) {
        // The palette value is converted to a ULong and given to Color as packed colour bits.
        CircularProgressIndicator(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            color = Color(ColorPalette.paletteColor01.toULong()),
            strokeWidth = 2.dp,
        )
    }
}
