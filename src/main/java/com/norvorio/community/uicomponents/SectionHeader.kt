/*
 * Builds a section header that shows the title at the start and, only when a click handler is
 * supplied, a localized show-more link at the end in the theme's primary color. Both slots are
 * handed to AdaptiveLayoutHeader as lambdas that receive a modifier, which each applies to its
 * text.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import sq.SectionTextStyles

@Composable
internal fun SectionHeader(
    modifier: Modifier = Modifier,
    title: String,
    onClick: (() -> Unit)? = null
) {
    AdaptiveLayoutHeader(
        modifier = modifier,
        startContent = { _modifier ->
            Text(
                text = title,
                style = SectionTextStyles.title,
                modifier = _modifier
            )
        },
        endContent = { _modifier ->
            onClick?.let {
                // With a null onClick the end slot emits nothing, so no link is drawn; tapping the
                // link invokes the handler with no arguments.
                Text(
                    text = sdkString(LocalSdkStrings, LocalizationKey.ShowMore),
                    style = SectionTextStyles.link,
                    modifier = _modifier.clickable(onClick = { it() }),
                    color = MaterialTheme.colors.primary
                )
            }
        }
    )
}
