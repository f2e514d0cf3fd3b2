/*
 * Passes AppBarWithNoopActions as composable content to authAppBarM3, together with the empty
 * NoOpActions lambda.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun AppBarWithNoopActionsM3() =
    authAppBarM3({ AppBarWithNoopActions() }, NoOpActions)
