package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.animation.AnimatedVisibilityScope

// 100dp thumbs-up icon tinted white at 90% opacity.
internal val reelPlayerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        Icons.Filled.ThumbUp,
        null,
        Modifier.size(100.dp),
        tint = Color.White.copy(alpha = 0.9f),
    )
}
