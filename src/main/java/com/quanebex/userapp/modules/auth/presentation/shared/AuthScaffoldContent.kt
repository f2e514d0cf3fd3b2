/*
 * Declares a composable with an empty body, so calling it adds nothing.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.runtime.Composable

@Composable
internal fun AuthScaffoldContent() {}
