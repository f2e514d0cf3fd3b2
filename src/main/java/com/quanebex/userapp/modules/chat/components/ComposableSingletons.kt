/*
 * Holds three fixed composable lambdas, grouped by the UI piece that uses them: a share icon, a
 * download icon and a typing indicator. Each is a single object-level value, so callers reuse one
 * lambda instance instead of allocating a new one per composition. Resources, theme colours and
 * spacing are read inside the lambda, so they follow the theme and configuration active wherever
 * the lambda is invoked.
 */
package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.currentAppDimens


object ComposableSingletons {

    object ChatItemBubbleKt {

        /**
         * The icon is tinted with onPrimary to contrast with a primary-coloured surface. Its
         * content description comes from string resources for accessibility.
         */
        val shareFileIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_share),
                stringResource(R.string.coach_chat_share_file_content_description),
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }

    object ChatItemMediaKt {

        /**
         * This icon uses the same onPrimary tint and a resource-based content description as the
         * share icon.
         */
        val downloadFileIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_outline_cloud_download),
                stringResource(R.string.coach_chat_download_file_content_description),
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }

    object TypingViewKt {

        /**
         * Three spaced dots are shown as static text. They are padded by the app's medium
         * horizontal and small vertical spacing, read from currentAppDimens at composition time.
         */
        val typingIndicator: @Composable () -> Unit = {
            Text(
                text = ". . .",
                modifier =
                    Modifier.padding(
                        horizontal = currentAppDimens().spacing.medium,
                        vertical = currentAppDimens().spacing.small,
                    ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
