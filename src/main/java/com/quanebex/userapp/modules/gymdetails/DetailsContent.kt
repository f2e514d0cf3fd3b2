/*
 * Renders a lazy list item with the details text, optionally followed by a digital key label,
 * shown and hidden with AnimatedVisibility. The base text is styled with the theme's secondary
 * text colour, while the appended label keeps the default Text colour.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import androidx.compose.ui.res.stringResource

internal class DetailsContent(
    private val baseText: String,
    private val digitalKeyEnabled: Boolean,
    private val hideDetails: Boolean,
) {
    @Composable
    fun LazyItemScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Whitespace-only baseText is dropped, so it adds no stray spaces in front of the " •
            // " separator.
            val baseString = if (baseText.isBlank()) {
                ""
            } else {
                baseText
            }
            val fullString = if (digitalKeyEnabled) {
                "$baseString • ${stringResource(R.string.find_gym_digital_key_enabled)}"
            } else {
                baseString
            }
            val secondaryText = LocalExtendedColors.current.secondaryText

            val styledString = buildAnnotatedString {
                append(fullString)
                // fullString always begins with baseString, so indexOf gives 0. For baseText "Open
                // 24h" with the key enabled, start is 0 and end is 8, so only the base text gets
                // the secondary colour.
                val start = fullString.indexOf(baseString)
                val end = start + baseString.length
                addStyle(SpanStyle(color = secondaryText), start, end)
            }

            AnimatedVisibility(
                visible = !hideDetails && (baseText.isNotBlank() || digitalKeyEnabled),
            ) {
                Text(
                    text = styledString,
                )
            }
        }
    }
}
