/*
 * Shows a full-width offline notice that grows in from zero height while fading in, and shrinks
 * while fading out, whenever [visible] flips. The caller owns the flag. The banner keeps no state
 * of its own and only animates between the two states, so it stays hidden unless the caller tells
 * it otherwise.
 */
@file:JvmName("NoInternetBannerKt")

package com.quanebex.userapp.shared.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R

/**
 * Slides and fades the offline banner in and out.
 */
@Composable
fun noInternetConnectionBanner(visible: Boolean = false) {
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically() + fadeIn(),
        exit = shrinkVertically() + fadeOut(),
    ) {
        // The notice uses error colors with the matching on-error text and is centered across the
        // full width, so it reads as one strip.
        Text(
            text = stringResource(R.string.error_internet_connection),
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.error).padding(8.dp),
            color = MaterialTheme.colors.onError,
            textAlign = TextAlign.Center,
        )
    }
}
