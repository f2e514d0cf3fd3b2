/*
 * Turns Twilio Conversations messages, and messages being composed on the device, into ChatMessage
 * items. Each item carries a typed payload: text with detected links, media with a MIME category
 * and an optional local file URI, or an injection card built from the message's custom attributes.
 * Locally composed messages go through buildMessage, which also puts the attachment thumbnail into
 * Coil's memory cache. Server lists go through convertMessagesToConversationListItems, which sorts
 * messages newest first and converts each one concurrently with
 * convertMessageToConversationListItem, passing along the date of the next older message.
 * Temporary media URLs are fetched by suspending on an SDK callback, and direction and link
 * extraction sit in the companion object so they can be called without an instance.
 */
package com.quanebex.userapp.shared.conversations

import android.content.Context
import android.os.Environment
import android.util.Patterns
import androidx.core.content.FileProvider
import app.chat.AttachedMediaState
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.chat.CustomAttributes
import com.quanebex.userapp.modules.chat.jsonAdapter
import com.quanebex.userapp.shared.utils.loadVideoThumbnailInCacheIfNotExists
import com.twilio.conversations.Media
import com.twilio.conversations.Message
import app.chat.conversations.AndroidContextSource
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.ContextSource
import app.chat.conversations.InjectionItemData
import app.chat.conversations.LinkInfo
import app.chat.conversations.MediaItemData
import app.chat.conversations.MediaMimePatterns
import app.chat.conversations.MediaSizes
import app.chat.conversations.MessageDataConverter
import app.chat.conversations.MessageItemData
import app.chat.conversations.StringCallbackListener
import app.chat.conversations.TypedText
import dates.format
import dates.fromMillis
import dates.getLocalizedPattern
import images.isCachedInMemory
import logging.AppLogger
import app.theme3.ColorPalette
import androidx.compose.ui.graphics.Color
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Uses the image loader for cache checks and thumbnail loads, and the Android context for image
 * requests and localized date patterns.
 */
class DataConverterImpl(
    private val imageLoader: ImageLoader,
    fileStorage: AndroidContextSource,
    private val context: Context
) : MessageDataConverter {

    /**
     * This is stored as the wider ContextSource type, but the PDF branch casts it back to
     * AndroidContextSource to reach its context, so that cast depends on the constructor parameter
     * type.
     */
    private val fileStorage: ContextSource = fileStorage

    /**
     * Builds a placeholder outgoing message before the server assigns an sid or index. messageId
     * is empty, sortIndex is -1 and sendStatus is Sending, so mobileUuid is the only identifier
     * the item carries.
     */
    override suspend fun buildMessage(
        type: MessageType,
        author: String,
        mobileUuid: String,
        attrs: CustomAttributes,
        previousMessageDate: OffsetDateTime?,
        body: String?,
        attachedMediaState: AttachedMediaState?
    ): ChatMessage<ChatPayload> {
        // One timestamp serves as both the message date and the first-of-day comparison, so the
        // two always agree.
        val now = OffsetDateTime.now()

        val thumbnail = attachedMediaState?.thumbnail
        // The thumbnail is decoded into memory under the attachment URI string as its cache key,
        // so a later lookup by that URI finds it. The work is skipped when that key is already
        // cached or there is no thumbnail.
        if (attachedMediaState != null && thumbnail != null) {
            val attachedUrl = attachedMediaState.uri.toString()
            val isCached = imageLoader.isCachedInMemory(attachedUrl)
            if (!isCached) {
                val imageRequest = ImageRequest.Builder(context)
                    .data(thumbnail)
                    .memoryCacheKey(attachedUrl)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build()
                imageLoader.execute(imageRequest)
            }
        }

        // Every type other than Text falls into the media branch here, so no injection payload is
        // ever built locally.
        val payload: ChatPayload = when (type) {
            MessageType.Text -> {
                val text = body ?: ""
                MessageItemData(
                    body = text,
                    linksList = extractLinks(body ?: "")
                )
            }
            else -> {
                val mediaType = attachedMediaState?.type
                // The first matching branch wins: the image pattern, then the video pattern, then
                // an exact "application/pdf" match. Any other type, and a null type, leaves
                // mediaType null.
                val media: TypedText? = when {
                    mediaType == null -> null
                    MediaMimePatterns.imageMimePattern.matches(mediaType) -> TypedText.Image(mediaType)
                    MediaMimePatterns.videoMimePattern.matches(mediaType) -> TypedText.Video(mediaType)
                    mediaType == "application/pdf" -> TypedText.Pdf(mediaType)
                    else -> null
                }

                // Orientation comes from the attributes' media settings. mediaUrl and mediaSize
                // stay null, and only the local URI and file name are filled in.
                val sizeCategory = MediaSizes.sizeFor(attrs.media)
                MediaItemData(
                    mediaUrl = null,
                    mediaUri = attachedMediaState?.uri,
                    mediaFileName = attachedMediaState?.fileName,
                    mediaType = media,
                    mediaSize = null,
                    mediaDownloadState = DownloadState.NotStarted,
                    orientation = sizeCategory
                )
            }
        }

        // generate isFirstMessageOf day for today
        val isFirstMessageOfDay = previousMessageDate == null ||
                now.toLocalDate().isAfter(previousMessageDate.toLocalDate())

        // Locally built messages are always Outgoing and always show their status.
        return ChatMessage(
            payload = payload,
            messageId = "",
            mobileUuid = mobileUuid,
            sortIndex = -1L,
            direction = MessageDirection.Outgoing,
            user = author,
            date = now,
            settings = attrs,
            isFirstMessageOfDay = isFirstMessageOfDay,
            sendStatus = SendStatus.Sending,
            showStatus = true
        )
    }

    /**
     * Converts one SDK Message. When direction is null it is resolved from the author and the
     * first attachment's content type. previousMessageDate is the date of the message before this
     * one in time and only feeds the first-of-day flag.
     */
    override suspend fun convertMessageToConversationListItem(
        message: Message,
        participantIdentity: String,
        direction: MessageDirection?,
        previousMessageDate: OffsetDateTime?,
        showStatus: Boolean,
        lastReadIndex: Long?
    ): ChatMessage<ChatPayload> {
        val attachedMedia = message.attachedMedia.firstOrNull()
        // Only the first attachment is used. Its temporary URL is null when the lookup throws
        // ConversationsException.
        val link: String? = attachedMedia?.let { getTempContentUrl(it) }

        val date = fromMillis(message.dateCreatedAsDate.time)

        // A JSON parse failure is logged and gives null settings. The message then cannot be an
        // injection, gets an empty mobileUuid and falls back to default media sizing.
        val settings = try {
            jsonAdapter.fromJson(message.attributes.toString())
        } catch (e: Exception) {
            AppLogger.e("Unable to get CustomAttributes")
            null
        } ?: try {
            jsonAdapter.fromJson(message.attributes.toString())
        } catch (e: Exception) {
            AppLogger.e("Unable to get CustomAttributes")
            null
        }

        // A message on a later calendar day than the previous one is first of its day, and one on
        // the same day is not. A missing previous date gives true, while a null own date with a
        // previous date present gives false.
        val isFirstMessageOfDay = previousMessageDate?.let {
            date?.toLocalDate()?.isAfter(it.toLocalDate()) == true
        } ?: true

        val index = message.messageIndex
        // Only the participant's own messages get a delivery status, and all others get Undefined,
        // which also hides it. For example, index 7 with lastReadIndex 9 is Read, index 10 is
        // Delivered, and a null lastReadIndex always gives Delivered.
        val messageStatus = when {
            message.author != participantIdentity -> SendStatus.Undefined
            lastReadIndex != null && index <= lastReadIndex -> SendStatus.Read
            else -> SendStatus.Delivered
        }

        // load video thumbnail
        val attachedContentType = attachedMedia?.contentType
        // Video thumbnails are cached only when the attachment is a video and a temporary URL was
        // obtained.
        if (attachedContentType != null && MediaMimePatterns.videoMimePattern.matches(attachedContentType)) {
            link?.let { videoUrl ->
                loadVideoThumbnailInCacheIfNotExists(context, imageLoader, videoUrl)
            }
        }

        // Injection attributes take priority over an attachment, so a message that has both is
        // shown as an injection card.
        val type: MessageType = when {
            settings?.injection != null -> MessageType.Injection
            attachedMedia != null -> MessageType.Media
            else -> MessageType.Text
        }

        val payload: ChatPayload = when (type) {
            MessageType.Text -> {
                val body = message.body
                MessageItemData(
                    body = body ?: "",
                    linksList = extractLinks(body ?: "")
                )
            }

            MessageType.Media -> {
                val mediaType = attachedMedia?.contentType
                val media: TypedText? = when {
                    mediaType == null -> null
                    MediaMimePatterns.imageMimePattern.matches(mediaType) -> TypedText.Image(mediaType)
                    MediaMimePatterns.videoMimePattern.matches(mediaType) -> TypedText.Video(mediaType)
                    mediaType == "application/pdf" -> TypedText.Pdf(mediaType)
                    else -> null
                }
                // Only PDFs get a local URI, and only when a file with the attachment's name
                // already exists in the app-specific Downloads directory.
                val uri = when {
                    media is TypedText.Pdf -> {
                        val fileName = attachedMedia?.filename
                        val context = (fileStorage as AndroidContextSource).context
                        if (fileName != null) {
                            val downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            val file = File(
                                downloadsDir,
                                fileName
                            )
                            // The canonical-path prefix check rejects names such as ones
                            // containing "..", which would resolve outside the Downloads
                            // directory. A null directory also yields no URI.
                            if (downloadsDir != null &&
                                file.canonicalPath.startsWith(downloadsDir.canonicalPath + File.separator) &&
                                file.exists()
                            ) {
                                // The authority string has to match the FileProvider declared in
                                // the app manifest, or getUriForFile throws.
                                FileProvider.getUriForFile(
                                    context,
                                    "com.quanebex.userapp.fileprovider",
                                    file
                                )
                            } else null
                        } else null
                    }
                    else -> null
                }

                val sizeCategory = MediaSizes.sizeFor(settings?.media)
                // The download state is Completed exactly when a local file URI was resolved, and
                // NotStarted otherwise.
                MediaItemData(
                    mediaUrl = link,
                    mediaUri = uri,
                    mediaFileName = attachedMedia?.filename,
                    mediaType = media,
                    mediaSize = attachedMedia?.size,
                    mediaDownloadState = if (uri == null) DownloadState.NotStarted else DownloadState.Completed,
                    orientation = sizeCategory
                )
            }

            // A missing title becomes an empty name. An unknown or missing icon name falls back to
            // the check icon.
            MessageType.Injection -> {
                val injection = settings?.injection
                if (injection != null) {
                    InjectionItemData(
                        name = injection.title ?: "",
                        status = injection.subtitle,
                        dateTime = injection.timestamp?.let {
                            // The month-day prefix is fixed, and the hour-minute part follows the
                            // device's locale, for example 12-hour or 24-hour time.
                            val pattern = "MMM d - ${getLocalizedPattern(context, "hm")}"
                            format(it, pattern)
                        },
                        iconResId = injection.mobileDisplay?.iconName.let {
                            when (it) {
                                "icon-workouts" -> R.drawable.ic_workouts_injection
                                "icon-schedule-check" -> R.drawable.ic_schedule_check_injection
                                else -> R.drawable.ic_check_injection
                            }
                        },
                        iconColor = when(injection.mobileDisplay?.iconColor) {
                            "aqua" -> Color(ColorPalette.paletteColor06.toULong())
                            else -> Color(ColorPalette.paletteColor06.toULong())
                        },
                        type = injection.type
                    )
                } else {
                    // When the type says Injection but settings carry none, a placeholder card
                    // with the default icon and color is returned.
                    InjectionItemData(
                        name = "",
                        status = null,
                        dateTime = null,
                        type = null,
                        iconResId = R.drawable.ic_check_injection,
                        iconColor = Color(ColorPalette.paletteColor06.toULong())
                    )
                }
            }
        }

        // sortIndex is the server message index. showStatus needs both a defined status and the
        // caller's flag.
        return ChatMessage(
            payload = payload,
            messageId = message.sid,
            mobileUuid = settings?.mobile?.mobileTemporaryUUID.orEmpty(),
            sortIndex = message.messageIndex,
            direction = direction ?: resolveDirection(
                message.author,
                participantIdentity,
                message.attachedMedia.firstOrNull()?.contentType
            ),
            user = message.author,
            date = date,
            settings = settings,
            isFirstMessageOfDay = isFirstMessageOfDay,
            sendStatus = messageStatus,
            showStatus = messageStatus != SendStatus.Undefined && showStatus
        )
    }

    /**
     * Sorting is by creation date, newest first, so each message's older neighbour is the next
     * element. The conversions run concurrently inside coroutineScope, and awaitAll returns them
     * in sorted order. If one conversion fails, the scope cancels the others and the exception is
     * rethrown.
     */
    override suspend fun convertMessagesToConversationListItems(
        messages: List<Message>,
        participantIdentity: String,
        checkLastMessageStatus: Boolean,
        lastReadIndex: Long?
    ): List<ChatMessage<ChatPayload>> = coroutineScope {
        val sorted = messages.sortedWith { p0, p1 ->
            compareValues(p1.dateCreatedAsDate, p0.dateCreatedAsDate)
        }
        sorted
            .mapIndexed { index, message ->
                async {
                    val attachedMedia = message.attachedMedia.firstOrNull()
                    val direction = resolveDirection(message.author, participantIdentity, attachedMedia?.contentType)
                    // For a sorted list [C, B, A], C gets B's date, B gets A's date and A gets
                    // none, so A is always first of its day.
                    val nextMessage = sorted.getOrNull(index + 1)?.dateCreatedAsDate?.let { date ->
                        fromMillis(date.time)
                    }
                    // Only the newest message can show a status, and only when it is outgoing and
                    // the caller asked for it.
                    val mustCheckLastMessageStatus = checkLastMessageStatus && index == 0
                            && direction == MessageDirection.Outgoing
                    val item = convertMessageToConversationListItem(
                        message = message,
                        participantIdentity = participantIdentity,
                        direction = direction,
                        previousMessageDate = nextMessage,
                        showStatus = mustCheckLastMessageStatus,
                        lastReadIndex = lastReadIndex
                    )
                    item
                }
            }
            .awaitAll()
    }

    /**
     * Bridges the SDK callback into a suspension. Cancelling the coroutine cancels the pending SDK
     * request, and a ConversationsException is logged and turned into null while other exceptions
     * propagate.
     */
    suspend fun getTempContentUrl(media: Media): String? {
        return try {
            suspendCancellableCoroutine<String?> { continuation ->
                val request = media.getTemporaryContentUrl(StringCallbackListener(continuation))

                continuation.invokeOnCancellation {
                    request.cancel()
                }
            }
        } catch (e: ConversationsException) {
            AppLogger.e(e.errorInfo?.message.orEmpty())

            null
        }
    }

    companion object {
        internal fun extractLinks(text: String): List<LinkInfo> {
            val list: MutableList<LinkInfo> = mutableListOf()

            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val startIndex = matcher.start(1)
                val endIndex = matcher.end()
                val link = text.substring(startIndex, endIndex)

                list.add(
                    LinkInfo(
                        url = link.takeIf { it.startsWith("http://") || it.startsWith("https://") }
                            ?: "https://$link",
                        startIndex = startIndex,
                        endIndex = endIndex
                    )
                )
            }

            return list
        }

        /**
         * The order of checks matters. A "system" author is always Injection, and the
         * participant's own PDF is Outgoing, so only someone else's PDF becomes Attachment.
         */
        fun resolveDirection(author: String, currentParticipant: String, contentType: String?) = when {
            author == "system" -> MessageDirection.Injection
            author == currentParticipant -> MessageDirection.Outgoing
            contentType == "application/pdf" -> MessageDirection.Attachment
            else -> MessageDirection.Incoming
        }
    }
}
