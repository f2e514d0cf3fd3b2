/*
 * Renders AgreementScreen, called with no arguments, as a design-time preview drawn over a
 * background.
 */
package com.quanebex.userapp.modules.gymmembership.agreement

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("MagicNumber")
@Preview(showBackground = true)
@Composable
private fun Content() {
    AgreementScreen()
}
