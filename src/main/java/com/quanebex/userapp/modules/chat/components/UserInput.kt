/*
 * Builds the chat input bar: a camera button, a photo-picker button, a rounded text field that can
 * show an attached image preview above the text, and a send button. UserInput is the entry point.
 * It reads the text and attached media from UserInputState and reports each change through
 * callbacks instead of holding that state itself. CustomTextField stacks the optional preview
 * (AttachedMediaField inside RemovableMediaFrame) above TextMessageField and puts the caller's
 * trailing slot, here the send button, to the right. Focus events travel upward: TextMessageField
 * drops repeated values, and UserInput forwards only focus gains.
 */
package com.quanebex.userapp.modules.chat.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.chat.AttachedMediaState as AttachedMedia
import app.chat.UserInputState

/**
 * Shows the attached image, preferring the in-memory bitmap and falling back to loading the uri
 * with Coil, which shows the placeholder drawable while loading and on error. The passed modifier
 * goes on whichever image is drawn, so size and clipping apply to the picture, not to the remove
 * button.
 */
@Composable
internal fun AttachedMediaField(
        modifier: Modifier = Modifier,
        bitmap: ImageBitmap?,
        uri: Uri?,
        onRemove: () -> Unit = {},
) {
    RemovableMediaFrame(onRemove = onRemove) {
        // Image returns Unit, so when bitmap is non-null the elvis branch never runs. When bitmap
        // is null, AsyncImage runs with the uri.
        bitmap?.let {
            // The painter is remembered with the bitmap as key, so a new BitmapPainter is built
            // only when a different bitmap instance arrives.
            Image(
                    painter = remember(it) { BitmapPainter(it) },
                    contentDescription = stringResource(R.string.coach_chat_attached_image),
                    modifier = modifier,
                    contentScale = ContentScale.Crop,
            )
        }
                ?: AsyncImage(
                        model =
                                ImageRequest.Builder(LocalContext.current)
                                        .data(uri)
                                        .crossfade(true)
                                        .placeholder(
                                                R.drawable.ic_photo_placeholder,
                                        )
                                        .error(R.drawable.ic_photo_placeholder)
                                        .build(),
                        contentDescription = null,
                        modifier = modifier,
                        contentScale = ContentScale.Crop,
                )
    }
}

/**
 * The Box takes the size of the content. The cancel button is drawn after the content, so it sits
 * on top of it.
 */
@Composable
internal fun RemovableMediaFrame(onRemove: () -> Unit = {}, content: @Composable BoxScope.() -> Unit) {
    Box(contentAlignment = Alignment.TopStart) {
        content()
        // This align overrides the Box's TopStart default and centres the button over the image.
        IconButton(onClick = onRemove, modifier = Modifier.align(Alignment.Center)) { cancelImageIcon() }
    }
}

/**
 * A BasicTextField with a placeholder drawn in the same Box when the field is empty and unfocused.
 * The IME action only sets the keyboard's Send key here; no keyboard action handler is attached.
 */
@Composable
internal fun TextMessageField(
        modifier: Modifier = Modifier,
        keyboardType: KeyboardType = KeyboardType.Text,
        onValueChange: (TextFieldValue) -> Unit,
        value: TextFieldValue,
        onFocusChange: (Boolean) -> Unit,
) {
    // This is held in saveable state so it survives configuration changes. It is also read below
    // to toggle the placeholder, so updating it triggers recomposition.
    val lastFocusState = rememberSaveable { mutableStateOf(false) }
    Box {
        BasicTextField(
                value = value,
                onValueChange = onValueChange,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Send),
                textStyle = LocalTextStyle.current.copy(color = LocalContentColor.current),
                cursorBrush = SolidColor(LocalContentColor.current),
                modifier =
                        modifier.fillMaxWidth().onFocusChanged {
                            // Report focus only when it differs from the last known state
                            if (lastFocusState.value != it.isFocused) {
                                // Comparing before storing filters out repeats. For example, an
                                // unfocused event matches the stored false and is dropped, while
                                // gaining focus compares false to true, reports true, then stores
                                // true.
                                onFocusChange(it.isFocused)
                            }
                            // The state must be stored after the comparison. Storing it first
                            // would make the check always equal and suppress every report.
                            lastFocusState.value = it.isFocused
                        },
        )

        // Visibility uses the last reported focus rather than live focus. The placeholder gets the
        // same modifier as the field, so its padding lines up with where the typed text appears.
        if (value.text.isEmpty() && !lastFocusState.value)
                Text(
                        text = stringResource(R.string.coach_chat_text_message_placeholder),
                        modifier = modifier,
                )
    }
}

/**
 * Holds no text or media state of its own; it renders whatever is in state and hands every user
 * action to the matching callback.
 */
@Composable
internal fun UserInput(
        modifier: Modifier = Modifier,
        state: UserInputState,
        onTextChange: (TextFieldValue) -> Unit,
        onSend: () -> Unit,
        onCameraClick: () -> Unit,
        onImagePicked: (Uri) -> Unit,
        onRemoveMedia: () -> Unit,
        onFocusGained: () -> Unit = {},
) {
    // The picker returns null when the user cancels. That null is mapped to Uri.EMPTY, so
    // onImagePicked fires on cancel too and the receiver must treat Uri.EMPTY as "nothing picked".
    val pickMediaLauncher =
            rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.PickVisualMedia(),
                    onResult = { uri: Uri? ->
                        onImagePicked(uri ?: Uri.EMPTY)
                    },
            )

    Surface() {
        Row(modifier = modifier) {
            IconButton(
                    onClick = onCameraClick,
                    modifier = Modifier.align(Alignment.CenterVertically),
            ) { cameraIcon() }

            // Launches the system photo picker limited to images; the result arrives through
            // pickMediaLauncher above.
            IconButton(
                    onClick = {
                        pickMediaLauncher.launch(
                                PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly,
                                ),
                        )
                    },
                    modifier = Modifier.align(Alignment.CenterVertically),
            ) { attachImageIcon() }

            // Draws the field as a 24dp rounded pill with start padding. Its focus callback calls
            // onFocusGained only when focus is gained; losing focus is ignored.
            CustomTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(LocalExtendedColors.current.inputBg, RoundedCornerShape(24.dp))
                        .padding(start = currentAppDimens().spacing.large),
                    value = state.textState,
                    onValueChange = onTextChange,
                    attachedMedia = state.attachedMediaState,
                    onRemoveMedia = onRemoveMedia,
                    onFocusChanged = { if (it) onFocusGained() },
            ) {
                // Sending requires non-blank text or attached media. For example, text of only
                // spaces with no media does nothing, while an image with empty text sends.
                IconButton(
                        onClick = {
                            if (state.textState.text.isNotBlank()
                                            || state.attachedMediaState != null
                            )
                                    onSend()
                        },
                        modifier = Modifier.align(Alignment.Bottom),
                ) {
                    // The icon uses the negation of the send condition above. The button itself
                    // stays enabled, so the disabled arrow is purely visual and the click guard
                    // makes it a no-op.
                    Image(
                            painter =
                                    painterResource(
                                            if (state.textState.text.isBlank() &&
                                                            state.attachedMediaState == null
                                            )
                                                    R.drawable.ic_send_arrow_disable
                                            else R.drawable.ic_send_arrow,
                                    ),
                            contentDescription =
                                    stringResource(
                                            R.string.coach_chat_sent_button,
                                    ),
                    )
                }
            }
        }
    }
}

/**
 * The Column gets weight 1f, so it fills whatever width the trailing content leaves over.
 */
@Composable
internal fun CustomTextField(
        modifier: Modifier = Modifier,
        keyboardType: KeyboardType = KeyboardType.Text,
        onValueChange: (TextFieldValue) -> Unit,
        value: TextFieldValue,
        attachedMedia: AttachedMedia?,
        onRemoveMedia: () -> Unit,
        onFocusChanged: (Boolean) -> Unit,
        content: @Composable RowScope.() -> Unit,
) {
    Row(modifier = modifier) {
        Column(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
            // The thumbnail is converted to an ImageBitmap on each recomposition and, when
            // present, wins over the uri. The preview is an 80dp square clipped to 16dp corners.
            attachedMedia?.let {
                AttachedMediaField(
                        modifier = Modifier
                            .padding(vertical = currentAppDimens().spacing.medium)
                            .size(80.dp)
                            .clip(RoundedCornerShape(16.dp)),
                        bitmap = it.thumbnail?.asImageBitmap(),
                        uri = it.uri,
                        onRemove = onRemoveMedia,
                )
            }

            // Sits below the preview, so an attached image pushes the text down inside the same
            // pill.
            TextMessageField(
                    modifier = Modifier.padding(vertical = currentAppDimens().spacing.medium),
                    value = value,
                    onValueChange = onValueChange,
                    onFocusChange = onFocusChanged,
                    keyboardType = keyboardType,
            )
        }

        // Runs in RowScope so the slot can align itself; the send button uses Alignment.Bottom to
        // stay on the last line as the field grows.
        content()
    }
}

/**
 * Icons are stored as composable lambdas and passed in as IconButton content, each drawn at 24dp.
 */
private val cameraIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_camera),
        stringResource(R.string.coach_chat_open_camera),
        Modifier.size(24.dp),
    )
}

private val attachImageIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_image_linking),
        stringResource(R.string.coach_chat_attach_image_button),
        Modifier.size(24.dp),
    )
}

/**
 * Tinted white to stand out on the image it overlays; no explicit size is set, unlike the other
 * icons.
 */
private val cancelImageIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_cancel),
        stringResource(R.string.coach_chat_cancel_image),
        tint = Color.White,
    )
}
