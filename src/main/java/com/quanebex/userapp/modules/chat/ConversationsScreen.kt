/*
 * Renders the chat conversation screen and its dialogs. The stateful ConversationsScreen reads
 * messages, state and selected media from ConversationsViewModel and collects its events into
 * snackbars. It passes values and bound callbacks to the stateless overload, which shows a
 * full-screen image viewer, a video player or the message list depending on the state. Each dialog
 * composable appears only while the view model is in its state, and leaves through view model
 * calls. Picked attachments go through handleAttachedMedia, which reads MIME type, name and size
 * from the ContentResolver, opens a stream, and passes everything to onMediaAttached in the view
 * model's scope.
 */
package com.quanebex.userapp.modules.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.DataSource
import app.chat.conversations.MediaItemData
import app.chat.UserInputState
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.MediaMimePatterns
import app.chat.conversations.TypedText
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.components.ImageViewer
import com.quanebex.userapp.modules.coaching.components.VideoPlayer
import com.quanebex.userapp.modules.coaching.components.VideoSource
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.UserAppTopAppBar
import com.quanebex.userapp.shared.composephoto.AttachmentDialog
import com.quanebex.userapp.shared.composephoto.PhotoSource
import com.quanebex.userapp.shared.theme.UserAppTheme
import java.io.FileNotFoundException
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Stateless screen; all defaults are no-ops so previews and tests can pass only what they need.
 */
@Composable
internal fun ConversationsScreen(
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    navigationIcon: (@Composable () -> Unit)? = null,
    screenState: ConversationsViewModel.State,
    scrollPosition: Int,
    cache: Cache,
    dataSource: DataSource.Factory,
    currentUserId: String,
    participantName: String = "",
    reachability: Reachability = Reachability.OFFLINE,
    isLoading: Boolean = false,
    avatarUrl: String? = null,
    messages: List<ChatMessage<ChatPayload>>,
    userInput: UserInputState,
    isReactionsEnabled: Boolean,
    selectedImageUrl: String? = null,
    videoSource: VideoSource? = null,
    onSaveScrollPosition: (Int) -> Unit = {},
    onMessageInput: (TextFieldValue) -> Unit = {},
    onSend: () -> Unit = {},
    onAttach: () -> Unit = {},
    onMediaPicked: (Uri) -> Unit = {},
    onRemoveMedia: () -> Unit = {},
    onImageClick: (MediaItemData) -> Unit = {},
    onFileClick: (MediaItemData) -> Unit = {},
    onDownloadClick: (String) -> Unit = {},
    onVideoClick: (String, MediaItemData) -> Unit = { _, _ -> },
    onItemStatusClick: (ChatMessage<ChatPayload>) -> Unit = {},
    onShareFileClick: (ChatPayload) -> Unit = {},
    onUrlLongPress: (String) -> Unit = {},
    onReactionSelected: (Long, String, String) -> Unit = { _, _, _ -> },
    onScrolledToBottom: () -> Unit = {},
    onPrefetch: () -> Unit = {},
    isTyping: Boolean = false
) {
    // The scaffold state is remembered around the caller's host, so snackbars raised by the event
    // collector appear in this scaffold; a null avatar URL reaches AvatarCoachRow as an empty
    // string.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            UserAppTopAppBar(
                title = {
                    AvatarCoachRow(
                        avatarUrl = avatarUrl ?: "",
                        coachReachability = reachability,
                        coachName = participantName
                    )
                },
                navigationIcon = navigationIcon
            )
        },
    ) {
        // Image and video states replace the whole conversation with a full-screen viewer; every
        // other state shows the message list.
        when (screenState) {
            // IMAGE_SHOWING relies on selectedImageUrl, which the stateful overload fills from the
            // selected media's URL and falls back to its local Uri.
            ConversationsViewModel.State.IMAGE_SHOWING -> {
                // A null or blank URL renders nothing rather than an empty viewer.
                selectedImageUrl?.takeIf { it.isNotBlank() }?.let {
                    ImageViewer(modifier = Modifier, selectedImageUrl = it)
                }
            }
            // VIDEO_PLAYING uses videoSource, which is a local source when the selected media has
            // a Uri and a network source built from its URL otherwise.
            ConversationsViewModel.State.VIDEO_PLAYING -> {
                 // With no pending attachment in VIDEO_PLAYING the body stays empty.
                 videoSource?.let {
                     Box(modifier = Modifier.fillMaxSize()) {
                         // The cache and data source factory are passed through from the caller
                         // unchanged, so playback uses whatever caching the caller set up.
                         VideoPlayer(
                             modifier = Modifier.fillMaxSize(),
                             source = it,
                             useController = true,
                             resizeMode = 0,
                             cache = cache,
                             dataSourceFactory = dataSource
                         )
                     }
                 }
            }
            // The current identity keys the member's own reactions; the coach's name labels media.
            else -> ConversationContent(
                currentUserId = currentUserId,
                participantName = participantName,
                isLoading = isLoading,
                scrollPosition = scrollPosition,
                messages = messages,
                userInput = userInput,
                isReactionsEnabled = isReactionsEnabled,
                onSaveScrollPosition = onSaveScrollPosition,
                onTextValueChange = onMessageInput,
                onSend = onSend,
                onAttach = onAttach,
                onMediaSelected = onMediaPicked,
                onRemoveMedia = onRemoveMedia,
                onImageClick = onImageClick,
                onFileClick = onFileClick,
                onDownloadClick = onDownloadClick,
                onVideoClick = onVideoClick,
                onItemStatusClick = onItemStatusClick,
                onShareFileClick = onShareFileClick,
                onUrlLongPress = onUrlLongPress,
                onReaction = onReactionSelected,
                onScrolledToBottom = onScrolledToBottom,
                onPrefetch = onPrefetch,
                isTyping = isTyping
            )
        }
    }
}

/**
 * Stacks Copy, Resend and Remove buttons right-aligned in a column; each button only runs its
 * callback and leaves closing the dialog to the caller.
 */
@Composable
fun MessageActionsAlertDialog(
    onCopy: () -> Unit,
    onResend: () -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit
) {
    // Dismissing the dialog closes it and leaves the message as it is.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalAlignment = Alignment.End
            ) {
                Button(onClick = onCopy) { Text(text = stringResource(R.string.copy)) }
                Button(onClick = onResend) { Text(text = stringResource(R.string.resend)) }
                Button(onClick = onRemove) { Text(text = stringResource(R.string.remove)) }
            }
        },
        title = { Text(text = stringResource(R.string.message_actions)) }
    )
}

/**
 * Shows the full URL as the title, with Copy and Open buttons aligned to the end; each button only
 * runs its callback, so any closing is left to the caller.
 */
@Composable
fun UrlActionsAlertDialog(
    url: String,
    onCopy: () -> Unit,
    onOpen: () -> Unit,
    onCancel: () -> Unit
) {
    // Tapping outside the dialog calls onCancel; no Cancel button is shown.
    AlertDialog(
        onDismissRequest = onCancel,
        title = {
            Text(text = url)
        },
        buttons = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Button(onClick = onCopy) { Text(text = stringResource(R.string.copy)) }
                Button(onClick = onOpen) { Text(text = stringResource(R.string.open)) }
            }
        }
    )
}

/**
 * Offers video and photo capture only; both results take the same handleAttachedMedia path as a
 * picked file.
 */
@Composable
fun CameraDialogView(viewModel: ConversationsViewModel, resolver: ContentResolver) {
    // The context is captured during composition because LocalContext cannot be read inside the
    // pick callbacks.
    val context = LocalContext.current
    // The dialog's visibility follows the view model state, so dismissal has to go through
    // onCameraDismissed to take effect.
    AttachmentDialog(
        types = listOf(
            PhotoSource.VideoCamera,
            PhotoSource.PhotoCamera
        ),
        showDialog = viewModel.getState() == ConversationsViewModel.State.CAMERA_DIALOG_SHOWING,
        onDismiss = { viewModel.onCameraDismissed() },
        onImagePicked = { handleAttachedMedia(context, it, viewModel, resolver) },
        onVideoPicked = { handleAttachedMedia(context, it, viewModel, resolver) }
    )
}

/**
 * Stateful entry point: reads view model state and wires every callback to it, then delegates to
 * the stateless overload.
 */
@Composable
internal fun ConversationsScreen(
    navigationIcon: (@Composable () -> Unit)? = null,
    viewModel: ConversationsViewModel,
    resolver: ContentResolver,
    cache: Cache,
    dataSource: DataSource.Factory,
    onMessageReceived: () -> Unit,
    onMessageSent: () -> Unit
) {
    // Read here for the same reason: the event collector and the attachment callbacks run outside
    // composition.
    val context = LocalContext.current
    // Remembered so the same host survives recomposition; it is passed to the stateless overload,
    // which shares it with the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    // collectAsState recomposes this screen whenever the view model's message flow emits a new
    // list.
    val messages by viewModel.messages.collectAsState()
    // Keyed on the events flow, so collection restarts only when the view model supplies a
    // different flow, not on every recomposition.
    LaunchedEffect(viewModel.events) {
        // A new collector is built each time the effect starts, holding the remembered host, the
        // context and the received and sent callbacks.
        viewModel.events.collect(SnackbarEffectCollector(snackbarHostState, context, onMessageReceived, onMessageSent))
    }
    // The selected media is read once per composition and feeds both the image URL and the video
    // source below.
    val media = viewModel.selectedMedia

    // selectedImageUrl prefers the remote mediaUrl over the local mediaUri, while videoSource does
    // the reverse and prefers the local Uri. A pick that comes back as Uri.EMPTY is ignored rather
    // than handled as an attachment.
    ConversationsScreen(
        snackbarHostState = snackbarHostState,
        navigationIcon = navigationIcon,
        screenState = viewModel.getState(),
        scrollPosition = viewModel.scrollPosition.intValue,
        cache = cache,
        dataSource = dataSource,
        currentUserId = viewModel.getCurrentUserId(),
        participantName = viewModel.participantName,
        reachability = viewModel.reachability,
        isTyping = viewModel.isTyping.value,
        isLoading = viewModel.isRetrying,
        avatarUrl = viewModel.avatarUrl,
        messages = messages,
        userInput = viewModel.userInput,
        isReactionsEnabled = viewModel.isReactionsEnabled,
        selectedImageUrl = media?.mediaUrl ?: media?.mediaUri?.toString(),
        videoSource = media?.let { it.mediaUri?.let { uri -> VideoSource.LocalVideoSource(uri) } ?: VideoSource.NetworkVideoSource(it.mediaUrl) },
        onSaveScrollPosition = viewModel::onSaveScrollPosition,
        onMessageInput = viewModel::onMessageBodyChanged,
        onSend = { viewModel.onSendMessageClicked(resolver) },
        onAttach = viewModel::onCameraClick,
        onMediaPicked = { if (it != Uri.EMPTY) handleAttachedMedia(context, it, viewModel, resolver) },
        onRemoveMedia = viewModel::onRemoveMedia,
        onImageClick = viewModel::onImageClick,
        onFileClick = viewModel::onFileClick,
        onDownloadClick = viewModel::onDownloadClick,
        onVideoClick = { _, item -> viewModel.onVideoClick(item) },
        onItemStatusClick = viewModel::onItemStatusClick,
        onShareFileClick = viewModel::onShareFileClick,
        onUrlLongPress = viewModel::onUrlLongPress,
        onReactionSelected = viewModel::onReactionSelected,
        onScrolledToBottom = viewModel::onBottomReached,
        onPrefetch = viewModel::onPrefetchDistanceReached
    )
}

/**
 * Dismissing goes through onCancelButtonClick, the same call that cancels the URL dialog.
 */
@Composable
fun MessageActionsDialogView(viewModel: ConversationsViewModel, resolver: ContentResolver) {
    // The dialog exists only while the view model is in the matching state; leaving that state
    // removes it.
    if (viewModel.getState() == ConversationsViewModel.State.MESSAGE_ACTIONS_DIALOG_SHOWING) {
        MessageActionsAlertDialog(
            onCopy = { viewModel.onCopyMessage() },
            onResend = { viewModel.onResendMessage(resolver) },
            onRemove = { viewModel.onRemoveMessage() },
            onDismiss = { viewModel.onCancelButtonClick() }
        )
    }
}

/**
 * ProgressDialog is always composed and is toggled through visible; it is never removed.
 */
@Composable
fun ShowProgress(state: ConversationsViewModel.State) {
    // The progress dialog is tied only to BUSY; any other state hides it.
    ProgressDialog(visible = state == ConversationsViewModel.State.BUSY)
}

@Composable
fun UrlActionsAlertDialogView(viewModel: ConversationsViewModel) {
    // Copied to a local val so the null check smart-casts it for the dialog below.
    val url = viewModel.urlAction
    // Shown only when the state matches and a URL is present, so a stale state without a URL
    // renders nothing.
    if (viewModel.getState() == ConversationsViewModel.State.URL_ACTIONS_DIALOG_SHOWING && url != null) {
        // The handler is read here in composition because LocalUriHandler cannot be read inside
        // the click callback.
        val uriHandler = LocalUriHandler.current
        // Open passes the URL to the system handler first and then cancels, so the dialog closes
        // after the link has been handed off.
        UrlActionsAlertDialog(
            url = url,
            onCopy = { viewModel.onCopyUrlToClipboardClicked() },
            onOpen = {
                uriHandler.openUri(url)
                viewModel.onCancelButtonClick()
            },
            onCancel = { viewModel.onCancelButtonClick() }
        )
    }
}

/**
 * Resolves type, name and size for a picked Uri, then hands an open stream to the view model. The
 * dialog state is reset to IDLE before the stream is opened, so the dialog closes even if opening
 * fails.
 */
fun handleAttachedMedia(
    context: Context,
    uri: Uri,
    viewModel: ConversationsViewModel,
    resolver: ContentResolver
) {
    try {
        // getType can return null for an unknown type, which leaves the attachment kind null.
        val fileType = resolver.getType(uri)
        val queryValues = queryFileInfo(resolver, uri)
        // Name and size are both null when the provider returns no cursor.
        val fileName = queryValues?.first
        val fileSize = queryValues?.second
        // attachment kind derived from the MIME type
        val tt = fileType?.let {
            // The order matters: image and video patterns are tested before the exact PDF type,
            // and any other type gives a null kind while the upload call still goes ahead.
            when {
                // Each kind keeps the full MIME string, so the receiver still sees the exact
                // subtype.
                MediaMimePatterns.imageMimePattern.matches(it) -> TypedText.Image(it)
                MediaMimePatterns.videoMimePattern.matches(it) -> TypedText.Video(it)
                // The PDF match is an exact string compare, so any other spelling, for example one
                // with parameters appended, gives a null kind.
                it == "application/pdf" -> TypedText.Pdf(it)
                else -> null
            }
        }
        // dismisses dialog
        viewModel.setCurrentState(ConversationsViewModel.State.IDLE)
        // A stream that cannot be opened is logged and passed on as null, so onMediaAttached still
        // runs and must cope with a null stream.
        val stream = try {
            // The stream is opened through context.contentResolver rather than the resolver
            // parameter, and nothing here closes it after it is handed to onMediaAttached.
            context.contentResolver.openInputStream(uri)
        } catch (ex: FileNotFoundException) {
            AppLogger.logError(ex.localizedMessage)
            null
        }

        // The view model's scope runs the attachment work, so it continues if this composable
        // leaves composition and ends with the view model.
        viewModel.viewModelScope.launch {
            // Arguments go in the order size, kind, context, uri, stream, name; size and name are
            // null whenever queryFileInfo returned null, which happens with no cursor, a missing
            // column or no row.
            viewModel.onMediaAttached(
                fileSize,
                tt,
                context,
                uri,
                stream,
                fileName
            )
        }
    } catch (ex: FileNotFoundException) {
        // Only FileNotFoundException from the outer steps reaches here; other exceptions from
        // getType or the query propagate to the caller.
        viewModel.viewModelScope.launch {
            // Launched on the view model scope like the success path, so the error handler runs as
            // a coroutine and may suspend.
            viewModel.onAttachMediaError()
        }
    }
}

/**
 * Queries only the display name and size columns and returns them from the first row as a pair.
 */
fun queryFileInfo(resolver: ContentResolver, uri: Uri): Pair<String, Long>? {
    val cursor = resolver.query(
        uri,
        arrayOf(
            OpenableColumns.DISPLAY_NAME,
            OpenableColumns.SIZE
        ),
        null, null, null
    )
    // Returns null only when the resolver gives no cursor; `use` closes the cursor on every path,
    // including when a read throws.
    return cursor?.use {
        // getColumnIndex returns -1 for a column the provider does not supply, and reading index
        // -1 throws, so both columns must be present or null is returned.
        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        // An empty cursor also returns null rather than reading past the end.
        if (nameIndex < 0 || sizeIndex < 0 || !cursor.moveToFirst()) return@use null
        // Only the first row is read; any further rows are ignored.
        cursor.getString(nameIndex) to cursor.getLong(sizeIndex)
    }
}
