/*
 * Renders an error title followed by its body as two Text elements, styled with typography entries
 * b and i.
 */
package com.quanebex.userapp.modules.support

import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
private fun ErrorTexts(title: String, body: String) {
    Text(text = title, style = LocalTypography.current.b)
    Text(text = body, style = LocalTypography.current.i)
}
