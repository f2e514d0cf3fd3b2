/*
 * Renders one chat message attachment as an image thumbnail, a video thumbnail or a file row.
 * `ChatItemMedia` picks the composable from `type` and routes each gesture to the matching caller
 * callback. Each of the three composables handles tap and long press with a gesture detector and
 * offers the same two actions to accessibility services, so touch and screen-reader users get the
 * same behaviour. Both thumbnails load through Coil with the disk cache off and the memory cache
 * on. They key the load on `text` when it is non-blank and on `uri` otherwise.
 */
package com.quanebex.userapp.modules.chat.components

import android.net.Uri
import android.text.format.Formatter
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.conversations.DownloadState
import com.quanebex.userapp.shared.theme.appTheme
import app.chat.conversations.ImageSize
import app.chat.conversations.TypedText
import palette.AppColors

/**
 * Stateless dispatcher: every interaction goes back up through the callbacks, and `downloadState`
 * is only read.
 */
@Composable
fun ChatItemMedia(
    text: String?,
    uri: Uri?,
    description: String?,
    type: TypedText,
    fileSize: Long?,
    downloadState: DownloadState,
    fileName: String,
    imageSize: ImageSize,
    onLongClick: () -> Unit,
    onImageClick: () -> Unit,
    onVideoClick: () -> Unit,
    onFileClick: () -> Unit,
    onDownloadClick: () -> Unit
) {
    when (type) {
        is TypedText.Image -> {
            // The thumbnail is skipped entirely when there is nothing to load; for example, text "
            // " with a null uri renders nothing rather than an empty box.
            if (text?.isNotBlank() == true || uri != null)
                ImageThumbnail(
                    text = text,
                    uri = uri,
                    imageSize = imageSize,
                    onClick = onImageClick,
                    onLongClick = onLongClick,
                )
        }

        is TypedText.Video -> {
            if (text?.isNotBlank() == true || uri != null)
                VideoThumbnail(
                    text = text,
                    uri = uri,
                    imageSize = imageSize,
                    onClick = onVideoClick,
                    onLongClick = onLongClick,
                )
        }

        is TypedText.Pdf -> FileItem(
            fileName = description.orEmpty(),
            fileSize = fileSize ?: 0L,
            downloadState = downloadState,
            name = fileName,
            onDownload = onDownloadClick,
            onClick = onFileClick,
            onLongClick = onLongClick
        )

        else -> {}
    }
}

/**
 * Row for a downloadable attachment: a state-dependent leading icon, a heading built from `name`,
 * and a caption of `fileName` plus the formatted size.
 */
@Composable
fun FileItem(
    modifier: Modifier = Modifier,
    fileName: String,
    fileSize: Long,
    downloadState: DownloadState,
    name: String,
    onDownload: () -> Unit,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Labels are resolved here because `stringResource` is composable and cannot be called inside
    // the non-composable semantics block below.
    val fileClickLabel = stringResource(R.string.coach_chat_file_click_label)
    val customLabel = stringResource(R.string.coach_chat_reactions_custom_action)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(appTheme().spacing.medium)
            .pointerInput(onClick, onLongClick) {
                detectTapGestures(
                    onLongPress = { onLongClick() },
                    onTap = { onClick() },
                )
            }
            // Tap and long press, mirrored as accessibility actions
            .semantics {
                // Returning true reports the action as handled to the accessibility service.
                onClick(label = fileClickLabel) {
                    onClick()
                    true
                }
                // The long press is exposed as a named custom action, since screen-reader users
                // have no long-press gesture.
                customActions = listOf(
                    CustomAccessibilityAction(customLabel) {
                        onLongClick()
                        true
                    }
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Crossfades the leading slot whenever the download state changes. The `when` must branch
        // on `it`, the animated state, so the outgoing content keeps its own look during the
        // transition.
        AnimatedContent(targetState = downloadState) {
            when (it) {
                DownloadState.Completed -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_attach_file),
                        contentDescription = stringResource(id = R.string.coach_chat_downloaded_file_content_description),
                        modifier = Modifier
                            .padding(appTheme().spacing.small)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.primary)
                            .padding(appTheme().spacing.medium),
                        tint = MaterialTheme.colors.onPrimary,
                    )
                }

                DownloadState.Downloading -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(appTheme().spacing.medium)
                            .size(32.dp)
                    )
                }

                else -> {
                    IconButton(
                        onClick = onDownload
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowDown,
                            contentDescription = null
                        )
                    }
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.coach_chat_share_attachment_label, name),
                style = MaterialTheme.typography.body1
            )
            // The size is formatted for the current locale by the platform, so a null size from
            // the caller shows as the name followed by a zero size.
            Text(
                text = "$fileName, ${
                    Formatter.formatFileSize(
                        LocalContext.current,
                        fileSize
                    )
                }",
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Fixed-size, centre-cropped image for a chat message. Taps and long presses reach the same
 * callbacks through touch or accessibility actions.
 */
@Composable
fun ImageThumbnail(
    text: String? = null,
    uri: Uri? = null,
    imageSize: ImageSize,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val contentDescription = stringResource(R.string.coach_chat_image_content_description)
    val clickLabel = stringResource(R.string.coach_chat_image_click_label)
    val customLabel = stringResource(R.string.coach_chat_reactions_custom_action)
    // The non-blank text wins over uri for both the load and the memory cache key. So when text is
    // present, the same image shared under a different uri still reuses one cache entry.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(text?.takeIf { it.isNotBlank() } ?: uri)
        .crossfade(true)
        .networkCachePolicy(CachePolicy.READ_ONLY)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCacheKey(text?.takeIf { it.isNotBlank() } ?: uri.toString())
        .diskCachePolicy(CachePolicy.DISABLED)
        .build()
    // `contentDescription` is left null on the image itself because the semantics block below sets
    // it together with the click label.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
            .size(
                width = imageSize.width.dp,
                height = imageSize.height.dp
            )
            .pointerInput(onClick, onLongClick) {
                detectTapGestures(
                    onLongPress = { onLongClick() },
                    onTap = { onClick() },
                )
            }
            .semantics {
                this.contentDescription = contentDescription
                onClick(label = clickLabel) {
                    onClick()
                    true
                }
                customActions = listOf(
                    CustomAccessibilityAction(customLabel) {
                        onLongClick()
                        true
                    }
                )
            },
        contentScale = ContentScale.Crop,
    )
}

/**
 * Video preview built like the image thumbnail, with a play icon centred over the frame. Here the
 * gestures and semantics sit on the outer box so the overlay shares one touch target.
 */
@Composable
fun VideoThumbnail(
    text: String?,
    uri: Uri?,
    imageSize: ImageSize,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    val clickLabel = stringResource(R.string.coach_chat_video_click_label)
    val customLabel = stringResource(R.string.coach_chat_reactions_custom_action)
    Box(
        modifier = Modifier
            .pointerInput(onClick, onLongClick) {
                detectTapGestures(
                    onLongPress = { onLongClick() },
                    onTap = { onClick() },
                )
            }
            .semantics(mergeDescendants = true) {
                onClick(label = clickLabel) {
                    onClick()
                    true
                }
                customActions = listOf(
                    CustomAccessibilityAction(customLabel) {
                        onLongClick()
                        true
                    }
                )
            }
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(text?.takeIf { it.isNotBlank() } ?: uri)
                .crossfade(true)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .memoryCacheKey(text?.takeIf { it.isNotBlank() } ?: uri.toString())
                .diskCachePolicy(CachePolicy.DISABLED)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(
                width = imageSize.width.dp,
                height = imageSize.height.dp
            ),
            contentScale = ContentScale.Crop,
        )
        // 32 dp circular backdrop that keeps the play arrow legible over light or dark frames.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
                .clip(CircleShape)
                .background(AppColors.overlayBackground)
        ) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = stringResource(R.string.coach_chat_media_play_video_button),
                modifier = Modifier.align(Alignment.Center),
                tint = AppColors.onOverlay
            )
        }
    }
}
