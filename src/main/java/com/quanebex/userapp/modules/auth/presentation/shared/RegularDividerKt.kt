/*
 * Draws a divider with regular spacing below it. The top spacing defaults to regular and the end
 * inset defaults to zero, so callers can change the top gap or inset the divider from the end
 * side.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun regularDivider(topPadding: Dp = currentAppDimens().spacing.regular, endOuterGutter: Dp = 0.dp) {
    Divider(modifier = Modifier.padding(top = topPadding, bottom = currentAppDimens().spacing.regular, end = endOuterGutter))
}
