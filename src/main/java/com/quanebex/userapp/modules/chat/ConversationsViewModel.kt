/*
 * Drives one chat screen over a Twilio Conversations conversation: it reads its navigation
 * arguments from the SavedStateHandle, pages history into a local message store, sends text and
 * media, edits reactions and moves the read horizon. A send first inserts a local message under a
 * fresh UUID, then sends it through the conversation and rewrites that stored entry with the
 * server sid, index, time and a status derived from the other participant's read index. The
 * Compose UI reads mutable state fields and the `messages` flow, and gets one-shot effects through
 * `events` and navigation through `coordinate`. `viewState` picks which dialog or viewer is open,
 * and `isAtBottom` gates the loop that marks messages read. Every server call fetches the
 * conversation again by `conversationSid` from the injected `AuthSessionManager`.
 */
package com.quanebex.userapp.modules.chat

import android.net.Uri
import android.content.ContentResolver
import android.content.Context
import android.media.ExifInterface
import androidx.compose.ui.text.input.TextFieldValue
import app.chat.conversations.TypedText
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.utils.retriveVideoFrameFromLocalVideo
import me.ImageUtils
import java.util.UUID
import android.webkit.MimeTypeMap
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.chat.AttachedMediaState
import app.chat.ConversationsService
import app.chat.MediaMessage
import app.chat.MessageRequest
import app.chat.UserInputState
import app.chat.conversations.AndroidContextSource
import app.chat.conversations.AuthSessionManager
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.ContextSource
import app.chat.conversations.MediaItemData
import app.chat.conversations.MessageDataConverter
import app.chat.conversations.MessageItemData
import app.chat.conversations.ResumingStatusListener
import com.quanebex.userapp.modules.chat.data.local.MessagesStorageImpl
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.conversations.ConversationsError
import com.quanebex.userapp.shared.conversations.ConversationsException
import com.quanebex.userapp.shared.conversations.DataConverterImpl
import com.quanebex.userapp.shared.conversations.MessageType
import com.quanebex.userapp.shared.conversations.SendStatus
import com.quanebex.userapp.shared.conversations.awaitLastMessages
import com.quanebex.userapp.shared.conversations.awaitMessageByIndex
import com.quanebex.userapp.shared.conversations.awaitMessagesBefore
import com.quanebex.userapp.shared.conversations.awaitSendMessage
import com.quanebex.userapp.shared.conversations.awaitSynchronization
import com.quanebex.userapp.shared.conversations.findParticipant
import com.quanebex.userapp.shared.conversations.updateLastReadMessageIndex
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.paging.PagingHelper
import com.quanebex.userapp.shared.utils.DebounceQueueImpl
import com.twilio.conversations.Attributes
import com.twilio.conversations.Conversation
import com.twilio.conversations.Message
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import dates.fromMillis
import java.io.InputStream
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Hilt-injected view model. Several constructor arguments arrive as concrete implementations and
 * are kept below under interface types, so the rest of the class only uses those interfaces.
 */
@HiltViewModel
class ConversationsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val ldManager: LDManager,
    dataConverter: DataConverterImpl,
    internal val conversationRepository: AuthSessionManager,
    messagesStorage: MessagesStorageImpl,
    private val reachabilityMonitor: ConversationsService,
    mediaUploader: AndroidContextSource,
    private val analytics: IAnalytics,
    private val coroutineContext: CoroutineDispatcher,
) : BaseViewModel<ConversationsViewModel.UiEvent>(null) {

    /**
     * Internal rather than private, so module code handed this view model (the actions and the
     * paging data source built with `this`) can use the converter.
     */
    internal val dataConverter: MessageDataConverter = dataConverter

    internal val messagesStorage = messagesStorage

    private val mediaUploader: ContextSource = mediaUploader

    /**
     * Current screen mode. Only `setCurrentState` changes it, and `getState` reads it.
     */
    private var viewState by mutableStateOf(State.IDLE)

    /**
     * First visible list index, written by `onSaveScrollPosition` so the screen can restore it.
     */
    val scrollPosition = mutableIntStateOf(0)

    /**
     * Built during construction with `this`, before the navigation-argument properties below are
     * initialised. `loadMessages` answers its refresh and append requests.
     */
    internal val paging: PagingHelper<Long, Message> = buildPaging()

    /**
     * The stored conversation list. The code reads its current snapshot through `value` and also
     * collects it as a flow in `markMessagesReadWhileAtBottom`.
     */
    val messages = messagesStorage.messages

    /**
     * Construction fails with IllegalArgumentException when the key is absent or holds null. The
     * sid is passed to every `getConversation` call.
     */
    internal val conversationSid: String = run {
        require(savedStateHandle.contains("conversationSid")) {
            "Required argument \"conversationSid\" is missing and does not have an android:defaultValue"
        }
        requireNotNull(savedStateHandle.get<String>("conversationSid")) {
            "Argument \"conversationSid\" is marked as non-null but was passed a null value"
        }
    }
    /**
     * Same argument checks as `conversationSid`, but held as mutable Compose state. It is reported
     * with the sent-message analytics event.
     */
    var participantName by mutableStateOf(
        run {
            require(savedStateHandle.contains("participantName")) {
                "Required argument \"participantName\" is missing and does not have an android:defaultValue"
            }
            requireNotNull(savedStateHandle.get<String>("participantName")) {
                "Argument \"participantName\" is marked as non-null but was passed a null value"
            }
        }
    )
    /**
     * Identifies the other participant. `findParticipant` uses it to read that participant's last
     * read index when deciding Delivered or Read.
     */
    internal val participantId: String = run {
        require(savedStateHandle.contains("participantId")) {
            "Required argument \"participantId\" is missing and does not have an android:defaultValue"
        }
        requireNotNull(savedStateHandle.get<String>("participantId")) {
            "Argument \"participantId\" is marked as non-null but was passed a null value"
        }
    }
    /**
     * The key must be present, but unlike the other arguments its value may be null.
     */
    var avatarUrl by mutableStateOf(
        run {
            require(savedStateHandle.contains("avatarUrl")) {
                "Required argument \"avatarUrl\" is missing and does not have an android:defaultValue"
            }
            savedStateHandle.get<String>("avatarUrl")
        }
    )

    /**
     * Off until `startup` reads the chat-reactions flag, which also defaults to false.
     */
    var isReactionsEnabled by mutableStateOf(false)

    /**
     * Empty until the client identity loads in `init`. `getCurrentUserId` returns this value for
     * authorship checks and reaction user lists.
     */
    var myIdentity: String by mutableStateOf("")

    /**
     * Follows every value emitted by `reachabilityMonitor.getReachability()` while the view model
     * scope is alive.
     */
    var reachability by mutableStateOf(Reachability.OFFLINE)

    var isRetrying by mutableStateOf(false)

    val isTyping = mutableStateOf(false)

    var selectedMessage: ChatMessage<ChatPayload>? by mutableStateOf(null)

    /**
     * Attachment state the screen can show. `resetToIdle` clears it together with the media
     * viewer.
     */
    var pendingAttachment by mutableStateOf<AttachedMediaState?>(null)

    var urlAction by mutableStateOf<String?>(null)

    var userInput by mutableStateOf(UserInputState())

    /**
     * Target Uri for a camera capture. It is only replaced by a non-empty Uri.
     */
    var fileUri by mutableStateOf(Uri.EMPTY)

    /**
     * Holds the last index passed to `notifyMessageRead`, whether or not the server horizon moved.
     */
    private val lastReadIndex = MutableStateFlow(0L)

    /**
     * True while the list is at its newest item. Each time it becomes true, the read-marking
     * collector restarts on the message list. Scrolling away, opening media and a successful read
     * update all set it false.
     */
    internal val isAtBottom = MutableStateFlow(true)

    /**
     * Shared flow with no replay: an effect emitted while nothing collects `events` is dropped,
     * and `emit` suspends while a collector is still busy.
     */
    internal val _events = MutableSharedFlow<SideEffect>()
    val events = _events.asSharedFlow()

    private val scrollTargetSid = MutableStateFlow<String?>(null)

    /**
     * Debounces reaction sends per message sid. `setReactions` enqueues into it, and cancels and
     * removes the pending job and flow for a sid while holding the `latestFlows` lock.
     */
    internal val debounceQueue = DebounceQueueImpl()

    /**
     * One listener instance, added on each refresh page load and removed in `onCleared`. Using the
     * same instance is what lets removal match it.
     */
    private val conversationListener = ConversationEventListener(this)

    /**
     * Identity loading and `startup` run as separate coroutines, and nothing orders them. Paging
     * may therefore begin while `myIdentity` is still empty.
     */
    init {
        viewModelScope.launch {
            myIdentity = getCurrentUserIdentity()
        }
        viewModelScope.launch { startup() }
        reachabilityMonitor.getReachability()
            .onEach { reachability = it }
            .launchIn(viewModelScope)
        markMessagesReadWhileAtBottom()
    }

    /**
     * Each time `isAtBottom` emits true, switches to collecting `messages` and takes the newest
     * Delivered or Read entry. `collectLatest` drops an unfinished read update when a newer list
     * arrives. Media entries are skipped. Example: with the newest delivered text at index 12 and
     * the server horizon at 10, `notifyMessageRead(12)` moves the horizon to 12.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun markMessagesReadWhileAtBottom() {
        viewModelScope.launch {
            isAtBottom
                .filter { it == true }
                .flatMapLatest { messages }
                .map { messages -> messages.lastOrNull { it.sendStatus == SendStatus.Delivered || it.sendStatus == SendStatus.Read } }
                .collectLatest {
                    if (it != null && it.payload !is MediaItemData) {
                        it.messageIndex?.let { index -> notifyMessageRead(index) }
                    }
                }
        }
    }

    /**
     * Suspends until the repository provides the client, then returns its identity.
     */
    private suspend fun getCurrentUserIdentity(): String {
        val myIdentity =
            conversationRepository.getClient().myIdentity
        return myIdentity
    }

    @VisibleForTesting
    fun setCurrentState(state: State) {
        viewState = state
    }

    /**
     * `PagingHelper` with key type Long, seeded with `Long.MAX_VALUE` and `PageSpan(30, 60)`,
     * backed by a `BuildPagingDataSource` over this view model.
     */
    private fun buildPaging(): PagingHelper<Long, Message> =
        PagingHelper(Long.MAX_VALUE, PagingHelper.PageSpan(30, 60), BuildPagingDataSource(this))

    /**
     * Refresh syncs the conversation and returns its newest `loadSize` messages, subscribing the
     * listener first. Append returns `loadSize` messages before `params.key`. Each refresh call
     * adds the listener again.
     */
    internal suspend fun loadMessages(
        conversation: Conversation,
        params: PagingHelper.LoadParams<Long>
    ): List<Message> {
        return when (params) {
            is PagingHelper.LoadParams.Refresh -> {
                // The first page also starts listening for live conversation events
                conversation.addListener(conversationListener)
                Logger.info("Subscribe to conversation events")
                conversation.awaitSynchronization().awaitLastMessages(params.loadSize)
            }

            is PagingHelper.LoadParams.Append -> {
                conversation.awaitMessagesBefore(params.key, params.loadSize)
            }
        }
    }

    /**
     * Rewrites the local entry found by `storageMessageId` with the server sid, the message index
     * as timestamp, and the creation time. Status example with the other reader at index 7: own
     * message 9 becomes Delivered, own message 5 becomes Read, a null reader index gives
     * Delivered, and another author gives Undefined. `shouldSort` is only set for retries, since a
     * resent message changes position.
     */
    @VisibleForTesting
    fun saveSentMessage(
        storageMessageId: String,
        sentMessage: Message,
        participantLastReadMessageIndex: Long?,
        isRetrying: Boolean
    ) {
        val status = when {
            sentMessage.author != getCurrentUserId() -> SendStatus.Undefined
            participantLastReadMessageIndex == null || sentMessage.messageIndex > participantLastReadMessageIndex -> SendStatus.Delivered
            else -> SendStatus.Read
        }
        messagesStorage.updateMessageByUuid(
            id = sentMessage.sid,
            uuid = storageMessageId,
            timestamp = sentMessage.messageIndex,
            time = fromMillis(sentMessage.dateCreatedAsDate.time),
            status = status,
            updateDeliveredStatus = true,
            shouldSort = isRetrying
        )
    }

    /**
     * `viewModelScope` is already cancelled while the model is cleared, so unsubscribing runs in
     * its own scope on the injected dispatcher. `SupervisorJob` keeps a failure there from
     * cancelling that scope.
     */
    @VisibleForTesting
    public override fun onCleared() {
        CoroutineScope(coroutineContext + SupervisorJob()).launch {
            unsubscribeFromConversationEvents()
        }
        super.onCleared()
    }

    /**
     * Returns `myIdentity`, which is empty until the client identity has loaded.
     */
    @VisibleForTesting
    fun getCurrentUserId(): String = myIdentity

    @VisibleForTesting
    fun getState(): State = viewState

    /** Closes an open video or image viewer; otherwise navigates back. */
    @VisibleForTesting
    fun resetToIdle() {
        when (getState()) {
            State.VIDEO_PLAYING, State.IMAGE_SHOWING -> {
                setCurrentState(State.IDLE)
                selectedMessage = null
                selectedMedia = null
                pendingAttachment = null
                // `showMedia` set this false, so restoring true restarts read marking on the
                // current list.
                isAtBottom.value = true
            }

            else -> coordinate(UiEvent.NavigateBack)
        }
    }

    /**
     * Reads the `ChatReactions` array from message attributes. A missing key, a non-array value
     * (JSONException) and an adapter failure each yield an empty list, and the last two are
     * logged. Always returns a new mutable ArrayList the caller may edit.
     */
    private fun parseReactions(attributes: JSONObject): ArrayList<Reaction> {
        val parsedList: List<Reaction> = try {
            if (!attributes.has("ChatReactions")) {
                emptyList()
            } else {
                val reactions = attributes.getJSONArray("ChatReactions")
                val parsed = try {
                    reactionsJsonAdapter.fromJson(reactions.toString())
                } catch (e: Exception) {
                    Logger.error("Unable to get Reactions list")
                    null
                }
                parsed ?: emptyList()
            }
        } catch (e: JSONException) {
            Logger.error("Unable to parse chat reactions", e)
            emptyList()
        }
        return ArrayList(parsedList)
    }

    /**
     * Serialises the list back under `ChatReactions`, mutating `attributes` in place. If the
     * adapter fails, an empty array is written, which replaces any reactions stored there.
     */
    private fun writeReactions(attributes: JSONObject, reactions: MutableList<Reaction>) {
        try {
            val reactionsArray = try {
                JSONArray(reactionsJsonAdapter.toJson(reactions))
            } catch (e: Exception) {
                Logger.error("Unable to get JsonArray from reactions")
                JSONArray()
            }
            attributes.put("ChatReactions", reactionsArray)
        } catch (e: JSONException) {
            Logger.error("Unable to put chat reactions", e)
        }
    }

    /**
     * Finds the entry by equality with `reaction`, so callers must pass the entry as it sits in
     * the list. That entry is swapped for a copy with the new users. Nothing changes when no entry
     * matches.
     */
    private fun replaceReaction(reactions: ArrayList<Reaction>, reaction: Reaction, users: ArrayList<String>) {
        val targetIndex = reactions.indexOfFirst { it == reaction }
        if (targetIndex == -1) return
        reactions[targetIndex] = reaction.copy(users = users)
    }

    /**
     * Converts bytes to MiB and allows up to 150. For example, 157,286,400 bytes is exactly 150.0
     * and passes, while 209,715,200 bytes is 200 and fails. A null size also fails. Every failure
     * emits the file-too-large snackbar before returning false.
     */
    private suspend fun checkFileSize(imageSize: Double?): Boolean {
        val isValid = imageSize?.let {
            val imageSizeInMb = (imageSize / 1024) / 1024
            imageSizeInMb <= 150.0
        } ?: false
        if (!isValid) {
            _events.emit(SideEffect.ShowSnackbarError(ConversationsError.MEDIA_FILE_SIZE_TOO_LARGE))
        }
        return isValid
    }

    /**
     * Sends a body whose attributes carry a `ChatReactionLog` naming `messageSid`, stores it
     * through the converter, and marks it read. Only ConversationsException is caught and logged;
     * the caller sees nothing.
     */
    internal suspend fun sendInvisibleMessage(
        messageSid: String,
        message: String,
    ) {
        try {
            val conversation = conversationRepository.getConversation(conversationSid)
            val known = CustomAttributes(chatReactionLog = ChatReactionLog(messageSid)).toAttributes()
            val invisibleMessage = conversation.awaitSendMessage {
                setBody(message)
                setAttributes(known)
            }
            messagesStorage.insertOrReplace(dataConverter.convertMessageToConversationListItem(invisibleMessage, getCurrentUserId()))
            notifyMessageRead(invisibleMessage.messageIndex)
        } catch (e: ConversationsException) {
            val status = e.errorInfo?.status
            val code = e.errorInfo?.code
            Logger.error("Invisible message send error: $status:$code ${e.errorInfo?.message}")
        }
    }

    /** Advances the read horizon when the index is past it; always records the index as the last read one. */
    suspend fun notifyMessageRead(messageIndex: Long) {
        val conversation = conversationRepository.getConversation(conversationSid)
        // A null horizon counts as -1, so index 0 still advances it.
        if (messageIndex > (conversation.lastReadMessageIndex ?: -1L)) {
            conversation.updateLastReadMessageIndex(messageIndex)
            // Dropping `isAtBottom` after an advance means the read collector reruns only when the
            // list reports the bottom again.
            isAtBottom.value = false
            reachabilityMonitor.refresh()
        }
        lastReadIndex.value = messageIndex
    }

    /**
     * Sends the stream as media with attributes and saves the result as a non-retry. A null file
     * name is sent as an empty string. ConversationsException propagates to the overload that
     * takes a MediaMessage.
     */
    suspend fun sendMediaMessage(
        inputStream: InputStream,
        newMessage: AttachedMediaState,
        storageMessageId: String,
        customAttributes: CustomAttributes
    ) {
        val conversation = conversationRepository.getConversation(conversationSid)
        val attributes = customAttributes.toAttributes()
        val mediaMessage = conversation.awaitSendMessage {
            setMedia(inputStream, newMessage.fileName ?: "", newMessage.type)
            setAttributes(attributes)
        }

        val participantLastReadMessageIndex = findParticipant(participantId, conversation)?.lastReadMessageIndex
        saveSentMessage(storageMessageId, mediaMessage, participantLastReadMessageIndex, false)
    }

    /**
     * Reports typing on the conversation fetched by sid.
     */
    internal suspend fun typing() {
        Logger.debug("Typing in conversation $conversationSid")
        conversationRepository.getConversation(conversationSid).typing()
    }

    /**
     * Changes only the first reaction that lists the current user. If that user is its sole
     * reactor, the whole reaction is removed; otherwise only the user is dropped. Example:
     * [thumbs: A,B] for user A becomes [thumbs: B]. This keeps each user on at most one reaction
     * per message.
     */
    @VisibleForTesting
    fun removeCurrentUserReaction(reactions: ArrayList<Reaction>) {
        val reaction: Reaction = reactions.firstOrNull { reaction ->
            reaction.users
                .any { it == getCurrentUserId() }
        } ?: return
        if (reaction.users.count() == 1) {
            reactions.remove(reaction)
        } else {
            val reactionUsers = ArrayList(reaction.users)
            reactionUsers.remove(getCurrentUserId())
            replaceReaction(reactions, reaction, reactionUsers)
        }
    }

    /**
     * Loads the message by index and edits its reaction list as a toggle for the current user. A
     * message without an attributes JSON object is left unchanged. The edited JSON is written back
     * to the server, and the call suspends until the status listener resumes it.
     */
    internal suspend fun setReactions(
        messageIndex: Long,
        reactionName: String,
        targetTyping: String
    ) {
        val conversation = conversationRepository.getConversation(conversationSid)
        val message = conversation.awaitMessageByIndex(messageIndex)
        val jsonObject: JSONObject = message.attributes.jsonObject ?: return
        val reactions = parseReactions(jsonObject)

        // Clears any earlier reaction by this user before adding, so a user holds at most one
        // reaction per message.
        fun addReaction(existing: Reaction) {
            removeCurrentUserReaction(reactions)
            reactions.add(existing)
        }

        val existingReaction = reactions.firstOrNull { it.name == reactionName }
        if (existingReaction != null) {
            val messageSid = message.sid
            val existingReactionUsers = ArrayList(existingReaction.users)
            val currentUserHasNotReacted = !existingReactionUsers.contains(getCurrentUserId())
            // Moves the user here from any other reaction, queues a debounced send for the message
            // sid, and logs analytics only for names found in `Reactions.emojiMap`.
            if (currentUserHasNotReacted) {
                removeCurrentUserReaction(reactions)
                existingReactionUsers.add(getCurrentUserId())
                replaceReaction(reactions, existingReaction, existingReactionUsers)
                debounceQueue.enqueue(messageSid, targetTyping)
                Reactions.emojiMap[existingReaction.name]
                    ?.let { reaction -> analytics.logEvent(IAnalytics.Event.ChatReaction(reaction)) }
            } else if (existingReactionUsers.count() == 1) {
                reactions.remove(existingReaction)
                // Drop any pending debounced send for this message
                synchronized(debounceQueue.latestFlows) {
                    debounceQueue.jobs[messageSid]?.cancel(null)
                    debounceQueue.jobs.remove(messageSid)
                    debounceQueue.latestFlows.remove(messageSid)
                }
            } else {
                // Other users remain, so only the current user leaves this reaction. The pending
                // send is cancelled under the same lock as above.
                existingReactionUsers.remove(getCurrentUserId())
                replaceReaction(reactions, existingReaction, existingReactionUsers)
                synchronized(debounceQueue.latestFlows) {
                    debounceQueue.jobs[messageSid]?.cancel(null)
                    debounceQueue.jobs.remove(messageSid)
                    debounceQueue.latestFlows.remove(messageSid)
                }
            }
        } else {
            // New reaction name: it becomes a one-user reaction, replacing the user's previous
            // reaction.
            addReaction(
                existing = Reaction(
                    name = reactionName,
                    users = listOf(getCurrentUserId())
                )
            )
            Reactions.emojiMap[reactionName]?.let { reaction ->
                analytics.logEvent(IAnalytics.Event.ChatReaction(reaction))
            }
            debounceQueue.enqueue(message.sid, targetTyping)
        }

        // `jsonObject` came from the message's own attributes and is edited in place before being
        // wrapped as new Attributes.
        writeReactions(jsonObject, reactions)
        Logger.info("Updating reactions: $reactionName")

        val updatedAttributes = Attributes(jsonObject)
        // Suspends until the ResumingStatusListener holding the continuation resumes it.
        suspendCoroutine<Unit> { continuation ->
            message.setAttributes(updatedAttributes, ResumingStatusListener(continuation))
        }
    }

    /**
     * Sends body and attributes, logs the analytics event after the send succeeds, then saves the
     * result as a non-retry. ConversationsException propagates to the MessageRequest overload.
     */
    @VisibleForTesting
    suspend fun sendTextMessage(
        message: String,
        storageMessageID: String,
        attributes: CustomAttributes
    ) {
        val conversation = conversationRepository.getConversation(conversationSid)
        val known = attributes.toAttributes()
        val sentMessage = conversation.awaitSendMessage {
            setBody(message)
            setAttributes(known)
        }
        analytics.logEvent(IAnalytics.Event.ChatMessageSent(participantName, participantId))
        val participantLastReadMessageIndex = findParticipant(participantId, conversation)?.lastReadMessageIndex
        saveSentMessage(storageMessageID, sentMessage, participantLastReadMessageIndex, false)
    }

    /**
     * Puts the message into local storage before any network call, under `messageID`, which later
     * send and retry steps match by local id and uuid. The newest stored message's `createdAt` is
     * passed to the converter, or null when the list is empty.
     */
    @VisibleForTesting
    suspend fun insertLocalMessage(
        type: MessageType,
        message: String?,
        customAttributes: CustomAttributes,
        messageID: String,
        attachedMedia: AttachedMediaState?
    ) {
        val from = getCurrentUserId()
        val last = messages.value.lastOrNull()
        val messageDate = last?.createdAt
        val localMessage = dataConverter.buildMessage(
            type,
            from,
            messageID,
            customAttributes,
            messageDate,
            message,
            attachedMedia
        )
        messagesStorage.insertOrReplace(localMessage)
    }

    /**
     * On success emits `MessageSent`. On ConversationsException it marks the stored entry as Error
     * with the error code, or 0 when there is none. Other exceptions propagate.
     */
    private suspend fun sendTextMessage(messageRequest: MessageRequest) {
        try {
            sendTextMessage(messageRequest.text, messageRequest.id, messageRequest.attributes)
            Logger.info("Message sent: ${messageRequest.id}")
            _events.emit(SideEffect.MessageSent)
        } catch (e: ConversationsException) {
            Logger.error("Text message send error: ${e.errorInfo?.status}:${e.errorInfo?.code} ${e.errorInfo?.message}")
            messagesStorage.updateStatus(messageRequest.id, SendStatus.Error, e.errorInfo?.code ?: 0)
        }
    }

    /**
     * Deletes the local entry unless it is mid-send. An id with no stored entry still reaches
     * `deleteMessage`.
     */
    private fun discardUnsentMessage(messageId: String) {
        val localStatus = messages.value.firstOrNull { it.localId == messageId }?.sendStatus
        if (localStatus != SendStatus.Sending) messagesStorage.deleteMessage(messageId)
    }

    /**
     * Skips an entry already Sending. Otherwise it marks the entry Sending with the current time,
     * resends its body and stored attributes, and saves with `isRetrying` set so the store
     * re-sorts. Errors propagate to the caller.
     */
    @VisibleForTesting
    internal suspend fun retrySendTextMessage(messageId: String) {
        val conversation = conversationRepository.getConversation(conversationSid)
        val textPayload = messages.value.firstOrNull { it.localId == messageId }
        val textPayloadData = textPayload?.payload as? MessageItemData
        val localStatus = textPayload?.sendStatus
        if (localStatus == SendStatus.Sending) return
        messagesStorage.updateMessageByUuid(uuid = messageId, time = OffsetDateTime.now(), status = SendStatus.Sending)
        val message = textPayloadData?.body ?: return
        val attributes = textPayload?.customAttributes?.toAttributes()
        val sentMessage = conversation.awaitSendMessage {
            setBody(message)
            attributes?.let { setAttributes(it) }
        }
        val participantLastReadMessageIndex = findParticipant(participantId, conversation)?.lastReadMessageIndex
        saveSentMessage(messageId, sentMessage, participantLastReadMessageIndex, true)
    }

    /**
     * Unlike the text retry, it checks for a local media Uri before marking Sending. The MIME type
     * comes from the file-name extension: "clip.mp4" gives "mp4", which MimeTypeMap maps to
     * "video/mp4". An unknown extension yields null.
     */
    @VisibleForTesting
    internal suspend fun retrySendMediaMessage(
        fileContent: InputStream,
        messageId: String,
    ) {
        val conversation = conversationRepository.getConversation(conversationSid)
        val mediaMessage = messages.value.firstOrNull { it.localId == messageId }
        val message = mediaMessage?.payload as? MediaItemData
        val localStatus = mediaMessage?.sendStatus
        if (localStatus == SendStatus.Sending) return
        if (message == null || message.mediaUri == null) {
            Logger.warn("Missing mediaUploadUri in retrySendMediaMessage: $mediaMessage")
            return
        }
        messagesStorage.updateMessageByUuid(uuid = messageId, time = OffsetDateTime.now(), status = SendStatus.Sending)

        val attributes = mediaMessage?.customAttributes?.toAttributes()

        val sentMessage = conversation.awaitSendMessage {
            setMedia(fileContent, message.mediaFileName ?: "", MimeTypeMap.getSingleton().getMimeTypeFromExtension(message.mediaFileName?.substringAfterLast('.')))
            attributes?.let { setAttributes(it) }
        }
        val participantLastReadMessageIndex = findParticipant(participantId, conversation)?.lastReadMessageIndex
        saveSentMessage(messageId, sentMessage, participantLastReadMessageIndex, true)
    }

    /**
     * Wraps the lower-level send: on success emits `MessageSent`, and on ConversationsException
     * stores Error with the error code, or 0 when there is none.
     */
    suspend fun sendMediaMessage(
        fileContent: InputStream,
        mediaMessage: MediaMessage
    ) {
        try {
            sendMediaMessage(fileContent, mediaMessage.media, mediaMessage.id, mediaMessage.attributes)
            Logger.info("Media message sent: ${mediaMessage.id}")
            _events.emit(SideEffect.MessageSent)
        } catch (e: ConversationsException) {
            Logger.error("Media message send error: ${e.errorInfo?.status}:${e.errorInfo?.code} ${e.errorInfo?.message}")
            messagesStorage.updateStatus(mediaMessage.id, SendStatus.Error, e.errorInfo?.code ?: 0)
        }
    }

    /** The image or video shown full screen. */
    internal var selectedMedia by mutableStateOf<MediaItemData?>(null)

    /**
     * Shows BUSY while the reactions flag is read and paging starts, and returns to IDLE in
     * `finally` even after a failure. Only ConversationsException turns into a snackbar.
     */
    private suspend fun startup() {
        try {
            setCurrentState(State.BUSY)
            isReactionsEnabled = ldManager.identifiedBoolVariation(LDFlag.CHAT_REACTIONS_ENABLED.key, false)
            paging.init()
        } catch (e: ConversationsException) {
            _events.emit(SideEffect.ShowSnackbarError(e.error))
        } finally {
            setCurrentState(State.IDLE)
        }
    }

    /**
     * Stores the new text before launching the action, so the field updates without waiting on it.
     */
    fun onMessageBodyChanged(value: TextFieldValue) {
        userInput = userInput.copy(textState = value)
        viewModelScope.launch { MessageBodyChangedAction(this@ConversationsViewModel).execute() }
    }

    /** Sends the attached media, else the typed text; the input is cleared at once. */
    fun onSendMessageClicked(resolver: ContentResolver) {
        val text = userInput.textState.text
        val media = userInput.attachedMediaState
        // Text and media are captured first, so clearing the input here does not affect the send
        // below.
        userInput = UserInputState()
        viewModelScope.launch {
            // This UUID is the local id, the storage uuid and the MediaMessage or MessageRequest
            // id for the whole send.
            val id = UUID.randomUUID().toString()
            // When media is attached, the typed text is not sent.
            if (media != null) {
                // If the Uri cannot be opened, the error is shown and nothing is stored.
                val stream = resolver.openInputStream(media.uri) ?: return@launch onAttachMediaError()
                insertLocalMessage(MessageType.Media, null, CustomAttributes(), id, media)
                sendMediaMessage(stream, MediaMessage(id, media, CustomAttributes()))
            } else if (text.isNotBlank()) {
                insertLocalMessage(MessageType.Text, text, CustomAttributes(), id, null)
                sendTextMessage(MessageRequest(id, text, CustomAttributes()))
            }
        }
    }

    fun onCameraClick() = setCurrentState(State.CAMERA_DIALOG_SHOWING)

    fun onCameraDismissed() = setCurrentState(State.IDLE)

    /**
     * An empty Uri leaves the previous `fileUri` in place.
     */
    fun onCameraUriCreated(uri: Uri) {
        if (uri != Uri.EMPTY) fileUri = uri
    }

    fun onRemoveMedia() {
        userInput = userInput.copy(attachedMediaState = null)
    }

    /** Attaches a picked file within the size limit, with a video's first frame or an image's size (turned by its EXIF rotation). */
    suspend fun onMediaAttached(fileSize: Long?, type: TypedText?, context: Context, uri: Uri, stream: InputStream?, fileName: String?) {
        // A null size fails the check.
        if (!checkFileSize(fileSize?.toDouble())) return
        val thumbnail = if (type is TypedText.Video) retriveVideoFrameFromLocalVideo(context, uri) else null
        val imageSize = when {
            thumbnail != null -> ImageUtils.ImageSize(thumbnail.width, thumbnail.height)
            type is TypedText.Image && stream != null -> try {
                // `use` closes the passed stream after reading EXIF, so the caller cannot reuse
                // it.
                stream.use { ExifInterface(it) }.run {
                    val w = getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                    val h = getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                    val o = getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                    when {
                        // Missing dimensions give no size rather than 0x0.
                        w == 0 || h == 0 -> null
                        // A 90 or 270 degree orientation swaps the sides: a 4000x3000 image tagged
                        // ROTATE_90 becomes 3000x4000.
                        o == ExifInterface.ORIENTATION_ROTATE_90 || o == ExifInterface.ORIENTATION_ROTATE_270 -> ImageUtils.ImageSize(h, w)
                        else -> ImageUtils.ImageSize(w, h)
                    }
                }
            } catch (e: Exception) {
                // Any EXIF read failure leaves the image without a size.
                null
            }
            else -> null
        }
        userInput = userInput.copy(attachedMediaState = AttachedMediaState(uri, fileName, type?.value, thumbnail, imageSize))
    }

    /**
     * Returns the screen to IDLE and shows the attach-failed snackbar.
     */
    suspend fun onAttachMediaError() {
        setCurrentState(State.IDLE)
        _events.emit(SideEffect.ShowSnackbarError(ConversationsError.ATTACH_MEDIA_FILE_FAILED))
    }

    internal fun onImageClick(media: MediaItemData) = showMedia(media, State.IMAGE_SHOWING)

    internal fun onVideoClick(media: MediaItemData) = showMedia(media, State.VIDEO_PLAYING)

    /**
     * Leaving the bottom here is undone by `resetToIdle`, whose true value restarts read marking.
     */
    private fun showMedia(media: MediaItemData, state: State) {
        selectedMedia = media
        isAtBottom.value = false
        setCurrentState(state)
    }

    /**
     * Prefers the local Uri and falls back to parsing the remote URL. With neither, nothing
     * happens.
     */
    internal fun onFileClick(media: MediaItemData) {
        (media.mediaUri ?: media.mediaUrl?.let { Uri.parse(it) })?.let { coordinate(UiEvent.OpenFile(it)) }
    }

    /** Opens a message's media from the service (its download button). */
    fun onDownloadClick(messageId: String) {
        // Matches on `id`, not `localId`, so only messages already saved from the server are
        // found.
        val media = messages.value.firstOrNull { it.id == messageId }?.payload as? MediaItemData ?: return
        onFileClick(media)
    }

    /**
     * Shares only media with both a local Uri and a known type, using the type's value as the MIME
     * string.
     */
    fun onShareFileClick(payload: ChatPayload) {
        val media = payload as? MediaItemData
        val uri = media?.mediaUri ?: return
        val type = media.mediaType ?: return
        coordinate(UiEvent.ShareFile(uri, type.value))
    }

    /** A failed message opens its resend/remove actions. */
    fun onItemStatusClick(item: ChatMessage<ChatPayload>) {
        if (item.sendStatus == SendStatus.Error) {
            selectedMessage = item
            setCurrentState(State.MESSAGE_ACTIONS_DIALOG_SHOWING)
        }
    }

    /**
     * Keeps the pressed URL until a dialog action or cancel clears it.
     */
    fun onUrlLongPress(url: String) {
        urlAction = url
        setCurrentState(State.URL_ACTIONS_DIALOG_SHOWING)
    }

    fun onCopyUrlToClipboardClicked() {
        // The URL is captured before launching, so the `urlAction` reset just after does not
        // affect the emitted effect.
        urlAction?.let { url -> viewModelScope.launch { _events.emit(SideEffect.CopyUrlToClipboard(url)) } }
        onCancelButtonClick()
    }

    /** Copies a failed text message's body. */
    fun onCopyMessage() {
        (selectedMessage?.payload as? MessageItemData)?.body?.let { viewModelScope.launch { _events.emit(SideEffect.CopyUrlToClipboard(it)) } }
        // Media payloads copy nothing. The body travels in the same CopyUrlToClipboard effect used
        // for URLs.
        onCancelButtonClick()
    }

    /**
     * Shared close path for the dialogs: it clears both the URL and the selected message.
     */
    fun onCancelButtonClick() {
        setCurrentState(State.IDLE)
        urlAction = null
        selectedMessage = null
    }

    fun onResendMessage(resolver: ContentResolver) {
        // The message is read before `onCancelButtonClick` clears `selectedMessage`.
        val message = selectedMessage ?: return
        onCancelButtonClick()
        viewModelScope.launch {
            // Only media with a local Uri gets a stream; text messages pass null.
            val stream = (message.payload as? MediaItemData)?.mediaUri?.let { resolver.openInputStream(it) }
            ResendButtonClickAction(message, this@ConversationsViewModel, stream).execute()
        }
    }

    fun onRemoveMessage() {
        // Uses the local id, since failed messages may have no server id.
        selectedMessage?.let { discardUnsentMessage(it.localId) }
        onCancelButtonClick()
    }

    fun onReactionSelected(messageIndex: Long, reactionName: String, text: String) {
        // Runs the reaction action in the view model scope with the message index, reaction name
        // and text.
        viewModelScope.launch { ReactionSelectedAction(this@ConversationsViewModel, messageIndex, reactionName, text).execute() }
    }

    /** Keeps the list's first visible item for when the screen comes back; only index 0 is the bottom. */
    fun onSaveScrollPosition(index: Int) {
        scrollPosition.intValue = index
        // Index 0 does not set the bottom flag; that happens only in `onBottomReached`.
        if (index != 0) isAtBottom.value = false
    }

    fun onBottomReached() {
        isAtBottom.value = true
    }

    fun onPrefetchDistanceReached() {
        // Runs the prefetch action in the view model scope.
        viewModelScope.launch { PrefetchDistanceReachedAction(this@ConversationsViewModel).execute() }
    }

    /**
     * One-shot effects delivered through `events`, unlike UiEvent, which goes through
     * `coordinate`.
     */
    sealed class SideEffect {
        object MessageSent : SideEffect()
        object MessageReceived : SideEffect()
        data class CopyUrlToClipboard(val url: String) : SideEffect()
        data class ShowSnackbarError(val error: ConversationsError) : SideEffect()
    }

    /**
     * Navigation requests passed to `coordinate`. ShareFile carries the MIME string taken from the
     * media type.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        object NavigateBack : UiEvent()
        data class OpenFile(val uri: Uri) : UiEvent()
        data class ShareFile(val uri: Uri, val mimeType: String) : UiEvent()
    }

    /**
     * The screen's single mode. Dialogs and viewers close by returning to IDLE.
     */
    enum class State {
        IDLE,
        BUSY,
        CAMERA_DIALOG_SHOWING,
        MEDIA_ATTACHMENT_SHOWING,
        MESSAGE_ACTIONS_DIALOG_SHOWING,
        URL_ACTIONS_DIALOG_SHOWING,
        VIDEO_PLAYING,
        IMAGE_SHOWING
    }

    /**
     * Fetches the conversation again and removes the same listener instance that refresh loads
     * added.
     */
    private suspend fun unsubscribeFromConversationEvents() {
        Logger.info("Unsubscribe from conversation events")
        conversationRepository.getConversation(conversationSid).removeListener(conversationListener)
    }
}
