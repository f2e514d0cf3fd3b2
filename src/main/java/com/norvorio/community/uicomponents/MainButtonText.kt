/*
 * Holds a button label and, when invoked from a row scope, draws it as plain Text with 12 dp of
 * padding above and below.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MainButtonText(
    private val text: String
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 12.dp)
        )
    }
}
