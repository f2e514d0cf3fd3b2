/*
 * Provides two loading indicators: a full-width row with a centered spinner, and a fixed-size box
 * drawn as a shimmering grey placeholder.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import theme.AppThemeColor
import com.google.accompanist.placeholder.shimmer

/**
 * Base fill of the placeholder box; the shimmer highlight sweeps over it.
 */
private val disabledColor = Color(0xFFE0E0E0)

@Composable
fun LoadingItem() {
    Box(modifier = Modifier.fillMaxWidth(1f)) {
        CircularProgressIndicator(modifier = Modifier.padding(horizontal = 32.dp).align(Alignment.Center))
    }
}

@Composable
fun LoadingView(height: Int = 250) {
    // Screen width less 32 dp, e.g. a 360 dp screen gives a 328 dp box; height is read as dp, so
    // the default 250 gives 250 dp.
    val width = LocalConfiguration.current.screenWidthDp - 32
    // visible is fixed at true, so the box always shows the placeholder and never any content;
    // 0.6f is the shimmer's progressForMaxAlpha argument.
    Box(
        modifier = Modifier.width(width.dp).height(height.dp)
            .placeholder(
                visible = true,
                color = disabledColor,
                highlight = PlaceholderHighlight.shimmer(
                    AppThemeColor.placeholderHighlight,
                    PlaceholderDefaults.shimmerAnimationSpec,
                    0.6f
                ),
            )
    )
}
