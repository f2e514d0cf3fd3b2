/*
 * Draws a rounded, clickable pill showing a prefix followed by tag text, and reports a tap by
 * passing the title and key back to onClick. Light themes get a flat pill background colour, while
 * dark themes get the surface colour with slight elevation. The tag text is the raw key unless
 * localization is requested and the key matches a known localization key.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import sq.SdkColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TagPill(
    modifier: Modifier = Modifier,
    title: String,
    key: String,
    prefix: String = "",
    style: TextStyle,
    localize: Boolean,
    verticalPadding: Dp = 8.dp,
    startPadding: Dp = 12.dp,
    onClick: ((title: String, key: String) -> Unit) = { _, _ -> }
) {
    // The title is never displayed; it is only passed back as the first callback argument.
    Surface(
        onClick = { onClick(title, key) },
        modifier = modifier.wrapContentSize(),
        shape = RoundedCornerShape(12.dp),
        color = if (MaterialTheme.colors.isLight) SdkColors.pillBackground else MaterialTheme.colors.surface,
        elevation = if (MaterialTheme.colors.isLight) 0.dp else 1.dp
    ) {
        // The prefix takes start padding and the key text takes end padding of the same
        // startPadding value, so both horizontal insets match. An empty prefix still adds its
        // vertical padding.
        Row {
            Text(
                text = prefix,
                style = style,
                modifier = Modifier
                    .padding(vertical = verticalPadding)
                    .padding(start = startPadding)
            )
            // Localize the key only when it matches a known localization key
            val localizationKey = LocalizationKey.values().firstOrNull { it.key == key }
            // For example, with localize true and a key equal to the ShowMore entry's key, the
            // localized string is shown; with localize false or an unmatched key, the key is shown
            // verbatim.
            val keyString =
                if (localize && localizationKey != null)
                    sdkString(LocalSdkStrings, localizationKey)
                else
                    key
            Text(
                text = keyString,
                style = style,
                modifier = Modifier
                    .padding(vertical = verticalPadding)
                    .padding(end = startPadding)
            )
        }
    }
}
