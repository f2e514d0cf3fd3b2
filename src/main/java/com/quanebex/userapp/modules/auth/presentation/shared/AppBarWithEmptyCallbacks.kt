/*
 * Calls navBackIconM3 with the always-true lambda first and the do-nothing NoOpBack lambda second.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.navBackIconM3

@Composable
internal fun AppBarWithEmptyCallbacks() =
    navBackIconM3(AlwaysTrue, NoOpBack)
