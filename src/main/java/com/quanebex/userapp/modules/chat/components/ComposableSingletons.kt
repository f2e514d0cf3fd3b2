package com.quanebex.userapp.modules.chat.components

import androidx.compose.foundation.layout.n_2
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

import z1.w_2

/**
 * Groups composable lambdas that do not depend on their surroundings, so each is created once and
 * shared instead of being rebuilt per call.
 */
object ComposableSingletons {

    /**
     * Nested objects are named after the files whose composables use these lambdas.
     */
    object ChatItemBubbleKt {

        val shareFileIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_share),
                stringResource(R.string.coach_chat_share_file_content_description),
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }

    object ChatItemMediaKt {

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
         * Spacing is read from currentAppDimens on each composition, so it follows the active
         * dimension set.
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

    object UserInputKt {

        /**
         * Both input icons are 24.dp and take no explicit tint, so they follow the surrounding
         * content color.
         */
        val cameraIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_camera),
                stringResource(R.string.coach_chat_open_camera),
                n_2.p(Modifier, 24.dp),
            )
        }

        val attachImageIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_image_linking),
                stringResource(R.string.coach_chat_attach_image_button),
                n_2.p(Modifier, 24.dp),
            )
        }

        /**
         * Unlike the other input icons, this one sets an explicit tint and no size.
         */
        val cancelImageIcon: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_cancel),
                stringResource(R.string.coach_chat_cancel_image),
                tint = w_2.f,
            )
        }
    }
}
