/*
 * Supplies a shared composable that takes one f_2 argument, ignores it, and draws a rounded
 * back-arrow icon with an onSurface tint over a surface-coloured fill, labelled with the localized
 * back string.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.isRtl
import i0.f_2

internal object BackArrowLambda {
    /**
     * Padding comes before background, so a 4dp transparent ring stays outside the filled area.
     * scale(-1f) acts on both axes, so the icon is turned a half turn rather than only mirrored,
     * which for a horizontal arrow reverses its direction.
     */
    val instance: @Composable (f_2) -> Unit = {
        Icon(
            Icons.Rounded.ArrowBack,
            contentDescription = stringResource(R.string.nav_back),
            // Flips the arrow when the layout runs right to left
            modifier = (Modifier.padding(4.dp)
                .background(MaterialTheme.colorScheme.surface)
                .scale(if (!isRtl(LocalLayoutDirection.current)) 1.0f else -1.0f)),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
