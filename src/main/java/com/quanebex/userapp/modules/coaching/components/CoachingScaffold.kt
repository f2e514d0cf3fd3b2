/*
 * Lays out a coaching screen inside the shared app scaffold. A padded column holds a box with
 * scrollable content on top and a column with the bottom bar below. The bottom bar keeps its
 * natural height and the content box takes the rest, so long content scrolls instead of pushing
 * the bar off screen.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens

/**
 * modifier is applied to the inner content box, not to the scaffold or the outer column.
 */
@Composable
fun CoachingScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    contentAlignment: Alignment = Alignment.TopStart,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // scaffoldState is remembered here by default and, together with topBar, is passed unchanged
    // to UserAppScaffold.
    UserAppScaffold(
        scaffoldState = scaffoldState,
        topBar = topBar,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(currentAppDimens().spacing.large)
            ) {
                // Main content takes the remaining height above the bottom bar
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = contentAlignment
                ) {
                    // The scrolling column wraps its content, so contentAlignment positions it
                    // within the box, and its children are centered horizontally.
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        content()
                    }
                }
                // Children emitted by bottomBar are stacked with 12 dp between them and centered
                // horizontally.
                Column(
                    modifier = Modifier
                        .padding(bottom = currentAppDimens().spacing.medium),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    bottomBar()
                }
            }
        }
    )
}
