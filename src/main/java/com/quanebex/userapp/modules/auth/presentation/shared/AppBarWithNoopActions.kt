/*
 * Calls navBackIconM3 with AlwaysTrueAction first and the empty NoOpAction lambda second.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.navBackIconM3

@Composable
internal fun AppBarWithNoopActions() =
    navBackIconM3(AlwaysTrueAction, NoOpAction)
