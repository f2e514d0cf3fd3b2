/*
 * Passes AppBarWithEmptyCallbacks as composable content to authAppBarM3, along with the empty
 * NoOpCallback.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun AppBarWithEmptyCallbacksM3() =
    authAppBarM3({ AppBarWithEmptyCallbacks() }, NoOpCallback)
