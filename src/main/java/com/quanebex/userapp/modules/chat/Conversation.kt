/*
 * Renders a chat conversation screen in Jetpack Compose. ConversationContent owns the list scroll
 * state and stacks the message list above the input bar, Messages turns the newest-first message
 * list into a reversed LazyColumn, and MessageBox draws one message with its optional date header,
 * bubble, reactions and send status. Messages are never changed here: data comes down as
 * parameters and user actions go back up through the callback lambdas. The main shared state is
 * the LazyListState created in ConversationContent, which Messages displays and whose layout
 * changes drive prefetching, scroll position saving and the scrolled-to-bottom signal.
 */
package com.quanebex.userapp.modules.chat

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.InjectionItemData
import app.chat.conversations.MediaItemData
import app.chat.conversations.MessageItemData
import chatdata.chatItemStyle
import chatdata.messageStatusText
import app.chat.UserInputState
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.components.ChatItemBubble
import com.quanebex.userapp.modules.chat.components.ChatItemBubbleContent
import app.chat.ReactionModel
import app.chat.conversations.TypedText
import android.text.format.DateUtils
import com.quanebex.userapp.modules.chat.components.UserInput
import com.quanebex.userapp.shared.conversations.SendStatus
import com.quanebex.userapp.shared.theme.currentAppDimens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import textstyles.chatTimestamp
import timeformat.formatChatTime

/**
 * Wires the message list and the input bar to the caller's callbacks and watches the list's layout
 * to report paging, position and bottom-reached events. scrollPosition is read only when the list
 * state is first remembered, so later changes to it do not move the list.
 */
@Composable
internal fun ConversationContent(
    modifier: Modifier = Modifier,
    currentUserId: String,
    participantName: String,
    isLoading: Boolean,
    scrollPosition: Int,
    messages: List<ChatMessage<ChatPayload>>,
    userInput: UserInputState,
    isReactionsEnabled: Boolean,
    onSaveScrollPosition: (Int) -> Unit,
    onTextValueChange: (TextFieldValue) -> Unit,
    onSend: () -> Unit,
    onAttach: () -> Unit,
    onMediaSelected: (Uri) -> Unit,
    onRemoveMedia: () -> Unit,
    onImageClick: (MediaItemData) -> Unit,
    onFileClick: (MediaItemData) -> Unit,
    onDownloadClick: (String) -> Unit,
    onVideoClick: (String, MediaItemData) -> Unit,
    onItemStatusClick: (ChatMessage<ChatPayload>) -> Unit,
    onShareFileClick: (ChatPayload) -> Unit,
    onUrlLongPress: (String) -> Unit,
    onReaction: (Long, String, String) -> Unit,
    onScrolledToBottom: () -> Unit,
    onPrefetch: () -> Unit,
    isTyping: Boolean = false
) {
    // The list starts scrolled to index scrollPosition; with reverseLayout index 0 is the newest message at
    // the bottom, so scrollPosition picks the starting item counted from the bottom.
    val listState = rememberLazyListState(scrollPosition)
    // Scope tied to this composable, used to run the suspending scrollToItem from the input bar's
    // callback; its coroutines are cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on listState, so the collector starts once per list state and is not restarted on
    // recomposition; the callbacks it calls are the ones captured when the effect started.
    // snapshotFlow emits a new layout whenever scrolling or item changes alter it.
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo }
            .collect { layoutInfo ->
                // Request more when one of the last five items becomes visible
                if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
                    val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: Int.MIN_VALUE
                    // totalItemsCount counts every lazy item, including the loading spinner, but
                    // not reaction-log messages, which get no item. With reverseLayout the last
                    // visible item is the oldest on screen: for 40 items and last visible index
                    // 35, 35 >= 40 - 5 calls onPrefetch, and it is called again on each later
                    // layout change while this still holds.
                    if (lastVisibleIndex >= layoutInfo.totalItemsCount - 5) {
                        onPrefetch()
                    }
                }
                // firstVisibleItemIndex is the bottom-most visible item; it is saved on every
                // emission, even for an empty list, so passing the saved value back as
                // scrollPosition restores the position.
                val index = listState.firstVisibleItemIndex
                onSaveScrollPosition(index)
                // While isLoading, index 0 is the spinner rather than a message, so seeing the
                // spinner at the bottom also counts as reaching the bottom.
                if (layoutInfo.visibleItemsInfo.isNotEmpty() && index == 0) {
                    onScrolledToBottom()
                }
            }
    }

    Surface(modifier = modifier) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list all the height the input bar does not use, keeping the
            // input at the bottom of the Column.
            Messages(
                modifier = Modifier.weight(1f),
                currentUserId = currentUserId,
                participantName = participantName,
                isLoading = isLoading,
                items = messages,
                listState = listState,
                isReactionsEnabled = isReactionsEnabled,
                onImageClick = onImageClick,
                onFileClick = onFileClick,
                onDownloadClick = onDownloadClick,
                onVideoClick = onVideoClick,
                onItemStatusClick = onItemStatusClick,
                onShareFileClick = onShareFileClick,
                onUrlLongPress = onUrlLongPress,
                onReaction = onReaction,
            )
            // Only while isTyping, conversationLambda is placed between the list and the input and
            // receives the Column scope.
            if (isTyping) conversationLambda(this)
            UserInput(
                Modifier.padding(horizontal = currentAppDimens().spacing.medium, vertical = currentAppDimens().spacing.large).imePadding(),
                userInput,
                onTextValueChange,
                onSend,
                onAttach,
                onMediaSelected,
                onRemoveMedia,
                {
                    // Jump back to the newest message
                    scope.launch {
                        // scrollToItem jumps instantly with no animation; with reverseLayout index
                        // 0 sits at the bottom of the list.
                        listState.scrollToItem(0)
                    }
                }
            )

        }

    }
}

/**
 * Centered full-width line showing date and time joined by the R.string.space resource; an empty
 * date leaves the line starting with that separator.
 */
@Composable
fun Timestamp(
    date: String,
    time: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = currentAppDimens().spacing.medium),
        contentAlignment = Alignment.Center
    ) {

        Text(
            text = date + stringResource(R.string.space) + time,
            style = MaterialTheme.typography.chatTimestamp.copy(color = Color(0xFF44454A)),
        )
    }
}

/**
 * Draws one message: a date header when it is the first message of its day, the bubble with its
 * content and reactions, and a tappable status line when showStatus is set. The authors of up to
 * two neighbours on each side feed chatItemStyle, which decides the bubble style and paddings.
 */
@Composable
internal fun MessageBox(
    modifier: Modifier = Modifier,
    currentUserId: String,
    participantName: String,
    item: ChatMessage<ChatPayload>,
    previousAuthors: Array<String?>,
    nextAuthors: Array<String?>,
    isReactionsEnabled: Boolean,
    onImageClick: (MediaItemData) -> Unit,
    onFileClick: (MediaItemData) -> Unit,
    onDownloadClick: (String) -> Unit,
    onVideoClick: (String, MediaItemData) -> Unit,
    onItemStatusClick: (ChatMessage<ChatPayload>) -> Unit,
    onShareFileClick: (ChatPayload) -> Unit,
    onUrlLongPress: (String) -> Unit,
    onReaction: (Long, String, String) -> Unit
) {
    val context = LocalContext.current

    val author = item.author
    // Non-null only for media payloads; other payload types give null here.
    val mediaData = item.payload as? MediaItemData

    val style = chatItemStyle(item, author, mediaData, previousAuthors, nextAuthors)

    // Long-press state for this bubble, set by a long press on the bubble or from inside its
    // content, and cleared 300 ms after the bubble calls its last callback.
    var isPressed by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Empty when the message has no date.
    val statusTimestamp = item.date?.let { formatChatTime(it, context) } ?: ""
    // Each member's reactions to this message, by member identity.
    val reactions = item.customAttributes?.reactions.orEmpty()
        .flatMap { reaction -> reaction.users.map { it to ReactionModel(reaction.name) } }
        .groupBy({ it.first }, { it.second })

    Column(modifier = modifier.fillMaxWidth().padding(bottom = style.bottomPadding)) {
        if (item.isFirstMessageOfDay) {
            // DateUtils formats the date with FORMAT_SHOW_DATE in the device locale; the message's
            // own time from statusTimestamp follows it in the header.
            val header = item.date?.let { DateUtils.formatDateTime(context, it.toInstant().toEpochMilli(), DateUtils.FORMAT_SHOW_DATE) }
            Timestamp(header ?: "", statusTimestamp)
        }
        // Example: like by users a and b plus love by a give the map a → [like, love], b → [like];
        // the bubble receives all three entries, and with currentUserId a its own reaction is
        // like, the first in reaction order.
        ChatItemBubble(
            Modifier.fillMaxWidth()
                .padding(top = style.topPadding)
                .pointerInput(Unit) {
                    // pointerInput(Unit) keeps one gesture detector across recompositions; it
                    // writes the delegated state, so the change shows on the next recomposition.
                    detectTapGestures(onLongPress = { isPressed = true })
                },
            style,
            isReactionsEnabled,
            isPressed,
            reactions.values.flatten(),
            // Reaction left under the given key, if any
            reactions[currentUserId]?.firstOrNull(),
            { onShareFileClick(item.payload) },
            { reactions ->
                val id = item.messageIndex ?: return@ChatItemBubble
                // The reaction event's own key is sent on, not currentUserId or item.key.
                val key = reactions.key
                val reaction = reactions.reaction
                val payload = item.payload
                // The when has no else branch, so it compiles only while these three types cover
                // every ChatPayload subtype; media types other than image, video and pdf give an
                // empty description.
                val content =
                    when (payload) {
                        is MessageItemData -> payload.body
                        is InjectionItemData -> payload.name
                        is MediaItemData ->
                            when (payload.mediaType) {
                                is TypedText.Image -> context.getString(R.string.coach_chat_image_content_type)
                                is TypedText.Video -> context.getString(R.string.coach_chat_video_content_type)
                                is TypedText.Pdf -> context.getString(R.string.coach_chat_file_content_type)
                                else -> ""
                            }
                    }
                // Reached only when messageIndex is non-null; otherwise the early return drops the
                // reaction. The third argument is localized text built from the reaction and the
                // message description, so a reaction on a video message carries the video
                // content-type string.
                onReaction(id, key, context.getString(R.string.coach_chat_reaction_invisible_message, reaction, content))
            },
            {
                // Runs in this composable's scope, so the reset is cancelled if the message leaves
                // composition; the 300 ms delay keeps the pressed state briefly after the
                // callback.
                scope.launch {
                    delay(300)
                    isPressed = false
                }
            },
        ) {
            // item.id, not messageIndex, identifies the message for the download and video
            // callbacks.
            ChatItemBubbleContent(
                item,
                participantName,
                style.textColor,
                style.secondaryTextColor,
                onUrlLongPress,
                { isPressed = true },
                onImageClick,
                onFileClick,
                { onDownloadClick(item.id) },
                { media -> onVideoClick(item.id, media) },
            )
        }

        if (item.showStatus) {
            val statusText = messageStatusText(item, statusTimestamp)

            // A message whose sendStatus is Error uses the theme's error color and any other
            // status a fixed gray; tapping the line passes the whole message to onItemStatusClick.
            Text(
                text = statusText,
                modifier = Modifier.align(Alignment.End)
                    .padding(horizontal = 5.dp, vertical = currentAppDimens().spacing.medium)
                    .clickable { onItemStatusClick(item) },
                style = MaterialTheme.typography.caption.copy(
                    color = if (item.sendStatus == SendStatus.Error) MaterialTheme.colors.error else Color(0xFF909093)
                ),
            )
        }
    }
}

/**
 * Draws the newest-first list bottom-up with reverseLayout: an optional spinner first, so it sits
 * at the bottom, then one lazy item per message that has no reaction log.
 */
@Composable
internal fun Messages(
    modifier: Modifier = Modifier,
    currentUserId: String,
    participantName: String,
    isLoading: Boolean,
    items: List<ChatMessage<ChatPayload>>,
    listState: LazyListState,
    isReactionsEnabled: Boolean,
    onImageClick: (MediaItemData) -> Unit,
    onFileClick: (MediaItemData) -> Unit,
    onDownloadClick: (String) -> Unit,
    onVideoClick: (String, MediaItemData) -> Unit,
    onItemStatusClick: (ChatMessage<ChatPayload>) -> Unit,
    onShareFileClick: (ChatPayload) -> Unit,
    onUrlLongPress: (String) -> Unit,
    onReaction: (Long, String, String) -> Unit
) {
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            reverseLayout = true,
        ) {
            // Emitted before the messages, so while loading the spinner takes index 0 and every
            // message's lazy index is one higher.
            if (isLoading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
            items.forEachIndexed { index, message ->
                // The list is newest first, so higher indices are earlier messages
                val previousAuthors =
                    arrayOf(
                        items.getOrNull(index + 1)?.author,
                        items.getOrNull(index + 2)?.author
                    )
                val nextAuthors =
                    arrayOf(
                        items.getOrNull(index - 1)?.author,
                        items.getOrNull(index - 2)?.author
                    )
                // Messages carrying a reaction log get no lazy item at all, so lazy indices can be
                // lower than their positions in items.
                if (message.customAttributes?.chatReactionLog == null) {
                    item {
                        MessageBox(
                            modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium),
                            currentUserId = currentUserId,
                            participantName = participantName,
                            item = message,
                            previousAuthors = previousAuthors,
                            nextAuthors = nextAuthors,
                            isReactionsEnabled = isReactionsEnabled,
                            onImageClick = onImageClick,
                            onFileClick = onFileClick,
                            onDownloadClick = onDownloadClick,
                            onVideoClick = onVideoClick,
                            onItemStatusClick = onItemStatusClick,
                            onShareFileClick = onShareFileClick,
                            onUrlLongPress = onUrlLongPress,
                            onReaction = onReaction
                        )
                    }
                }
            }
        }
    }
}
