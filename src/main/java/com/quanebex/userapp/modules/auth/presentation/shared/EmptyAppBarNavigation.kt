/*
 * Declares a composable whose body is empty, so it draws nothing.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyAppBarNavigation() {}
