/*
 * Returns a composable lambda that draws the title as start-aligned text with the caller's
 * Modifier, the sectionTitleStyle and colour w_2.b. A null title becomes empty text.
 */
package com.norvorio.programenginesdk.uicomponents.headers

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import styles.AppTypefaces
import z1.w_2

internal fun SectionHeaderTitleLambda(
    title: String?
): @Composable (Modifier) -> Unit = { modifier ->
    Text(
        text = title ?: "",
        modifier = modifier,
        color = w_2.b,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.run { AppTypefaces.sectionTitleStyle() }
    )
}
