/*
 * Declares a composable with an empty body that emits no UI.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyAppBarActions() {}
