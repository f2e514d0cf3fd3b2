/*
 * Draws an optional leading icon tinted with the theme's primary colour, then optional text. Each
 * part is skipped when its argument is null, so with both null nothing is drawn.
 */
package com.quanebex.userapp.shared.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
internal fun SecondaryIconButtonIcon(@DrawableRes iconRes: Int?, text: String?, contentDescription: String) {
    if (iconRes != null) {
        // The end padding from the app dimensions is added even when text is null, so an icon
        // alone still carries that trailing space.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(end = currentAppDimens().spacing.iconSpacing),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
        )
    }
    // Text
    if (text != null) {
        // No style is set here, so Text takes the one provided by the surrounding composition.
        Text(text = text)
    }
}
