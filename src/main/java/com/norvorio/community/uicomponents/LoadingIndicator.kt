/*
 * Fills all available space with a transparent box and draws a circular progress spinner centered
 * within it.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.fillMaxSize().background(Color.Transparent)
    ) {
        // The child's own Center alignment overrides the box's TopStart content alignment, so the
        // spinner sits in the middle.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
