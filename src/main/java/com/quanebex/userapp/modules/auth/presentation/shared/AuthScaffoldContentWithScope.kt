/*
 * Declares an empty ColumnScope extension composable, callable only where a ColumnScope receiver
 * exists.
 */
package com.quanebex.userapp.modules.auth.presentation.shared

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.AuthScaffoldContentWithScope() {
}
