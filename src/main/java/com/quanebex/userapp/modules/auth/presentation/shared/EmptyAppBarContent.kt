/*
 * Declares an empty composable; invoking it places nothing on screen.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyAppBarContent() {}
