/*
 * Fills the space its parent allows with the scrim color and has no content or input handling, so
 * its size comes entirely from the parent.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icons.ThemeColors

/** Dims a card whose details are hidden; the card's content is drawn over it. */
@Composable
fun HiddenDetailsOverlay() {
    Box(modifier = Modifier.fillMaxSize().background(ThemeColors.scrim))
}
