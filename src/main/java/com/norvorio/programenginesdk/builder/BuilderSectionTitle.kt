/*
 * Shows a section title as a single text with 8dp vertical padding, styled by
 * `AppTypefaces.sectionTitleStyle()`. It takes no modifier, so callers cannot change its layout.
 */
package com.norvorio.programenginesdk.builder

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.AppTypefaces

/** Title above a nested list of customizer options. */
@Composable
fun BuilderSectionTitle(title: String) {
    Text(text = title, modifier = Modifier.padding(vertical = 8.dp), style = AppTypefaces.sectionTitleStyle())
}
