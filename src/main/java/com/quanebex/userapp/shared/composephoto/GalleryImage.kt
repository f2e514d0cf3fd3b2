/*
 * Renders a primary button labelled with the gallery-choice string and padded by the theme's
 * medium spacing. Unlike the camera buttons, onClick has no default, so every caller must supply
 * the action.
 */
package com.quanebex.userapp.shared.composephoto

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun GalleryImageButton(
    modifier: Modifier = Modifier, onClick: () -> Unit
) {
    primaryButton(
        text = stringResource(R.string.media_picker_choose_gallery),
        modifier = modifier.padding(currentAppDimens().spacing.medium),
        onClick = onClick
    )
}
