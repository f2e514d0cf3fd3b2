/*
 * Shows AgreementScreen with its default arguments in a tooling preview over a background.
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
