package com.quanebex.userapp.modules.coaching.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens

/** Small circular progress indicator. */
internal val timeSlotSelectorLoader: @Composable (AnimatedVisibilityScope.() -> Unit) = {
    CircularProgressIndicator(
        modifier = Modifier.size(32.dp)
            .padding(start = currentAppDimens().spacing.small),
        color = LocalExtendedColors.current.primary,
        strokeWidth = 2.dp,
    )
}
