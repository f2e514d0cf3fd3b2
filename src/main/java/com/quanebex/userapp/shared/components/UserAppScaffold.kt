/*
 * Wraps the two Material scaffolds with the app's defaults, one for Material screens and one for
 * Material 3 screens. The Material form takes a ScaffoldState and lets a screen hide its bars
 * through flags while keeping the same bar content. The Material 3 form takes a SnackbarHostState
 * instead and has no such flags, so a screen hides its top bar by passing an empty one. In both,
 * the snackbar host is built from the state the caller passes, so a snackbar only appears when it
 * is shown through that same state.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.FabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The app's screen scaffold: a Material scaffold whose top and bottom bars can be hidden.
 */
@Composable
fun UserAppScaffold(
    modifier: Modifier = Modifier,
    showTopBar: Boolean = true,
    showBottomBar: Boolean = true,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The bars are wrapped rather than passed straight through, so a false flag leaves the slot
    // empty and the content padding reserves no space for that bar.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = { if (showTopBar) topBar() },
        bottomBar = { if (showBottomBar) bottomBar() },
        snackbarHost = { SnackbarHost(it) },
        floatingActionButton = floatingActionButton,
        backgroundColor = backgroundColor,
        content = content,
    )
}

/**
 * The Material 3 form of the app's screen scaffold, with a snackbar host for [snackbarHostState].
 */
@Composable
fun UserAppScaffoldMaterial3(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHostState: androidx.compose.material3.SnackbarHostState = remember { androidx.compose.material3.SnackbarHostState() },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    content: @Composable (PaddingValues) -> Unit,
) {
    androidx.compose.material3.Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = { androidx.compose.material3.SnackbarHost(snackbarHostState) },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        content = content,
    )
}
