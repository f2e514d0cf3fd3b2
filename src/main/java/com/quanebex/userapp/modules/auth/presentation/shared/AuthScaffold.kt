/*
 * Lays out a shared authentication screen inside UserAppScaffold, with an optional top bar and the
 * caller's snackbar host state feeding the scaffold state. Inside the scaffold, a Box stacks three
 * layers: the caller's background, a padded content column and the fab. The content column places
 * the body above a centered footer. The applyInsets flag decides whether vertical scroll modifiers
 * are added to the columns.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppDimens

@Composable
fun AuthScaffold(
    state: SnackbarHostState = SnackbarHostState(),
    appBar: (@Composable () -> Unit)? = null,
    onHelp: (() -> Unit)? = null,
    showAppBar: Boolean = true,
    applyInsets: Boolean = true,
    footer: @Composable ColumnScope.() -> Unit = {},
    fab: @Composable () -> Unit = {},
    background: @Composable () -> Unit = {},
    body: @Composable ColumnScope.() -> Unit
) {
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = state),
        topBar = {
            if (showAppBar) {
                // The top bar content comes from authAppBar, which receives the custom appBar and
                // help callback; when showAppBar is false, the top bar slot stays empty.
                authAppBar(appBar, onHelp)
            }
        }
    ) {
        // Box draws its children in order, so background() sits behind the content column and
        // fab() is drawn last, above everything.
        Box(modifier = Modifier.fillMaxSize()) {
            background()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .then(
                        if (applyInsets) Modifier.verticalScroll(rememberScrollState()) else Modifier
                    )
            ) {
                // weight(1f) gives the body all height left after the footer is measured, which
                // pushes the footer to the bottom of the 16 dp padded area.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            if (applyInsets) Modifier.verticalScroll(rememberScrollState()) else Modifier
                        )
                ) {
                    body()
                }
                // Footer items are centered horizontally and spaced 12 dp apart, with extra bottom
                // padding taken from the current theme dimens.
                Column(
                    modifier = Modifier.padding(bottom = currentAppDimens().spacing.screenBottom),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    footer()
                }
            }
            // Drawn on top of the content column
            fab()
        }
    }
}
