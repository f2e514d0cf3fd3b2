/*
 * Runs one video call screen on the Twilio Video SDK. Construction reads the caller, room and
 * full-screen flag from saved state and picks the first call state. answerCall loads avatars,
 * starts audio routing, creates local tracks, fetches a room token and connects. Room and
 * participant listeners are built with this instance, and the UI reads the Compose states it
 * exposes. Views hand in VideoSinks, which are kept so tracks created later can still be attached.
 * restore and endCall report to the screen through coordinate with UiEvent values.
 */
package com.quanebex.userapp.shared.video

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.hilt.NetworkModule
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.VideoTokenRequest
import com.quanebex.userapp.modules.api.apiservice.VideoTokenResponse
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.data.Credential
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.UserService
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.Room
import com.twilio.video.ktx.Video
import com.twilio.video.ktx.createLocalAudioTrack
import com.twilio.video.ktx.createLocalVideoTrack
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import tvi.webrtc.VideoSink
import app.video.LocalParticipantListener
import app.video.RemoteParticipantListener
import app.video.VideoChatCallInfo

class VideoChatViewModel(
    val context: Context,
    val credential: Credential,
    val notificationManager: NotificationManager,
    private val apiClient: ApiProvider,
    val userService: UserService,
    val userRepository: CoachRepository,
    val analytics: IAnalytics,
    dispatcher: AppDispatchers,
    savedStateHandle: SavedStateHandle
) :
    BaseViewModel<VideoChatViewModel.UiEvent>() {
    // Navigation arguments read from the saved state, with the same checks as the generated args class
    val callInfo: VideoChatCallInfo = run {
        // A missing or null callerName or roomName throws IllegalArgumentException while the
        // ViewModel is being built, so a screen opened without these arguments fails at once.
        if (!savedStateHandle.contains("callerName")) {
            throw IllegalArgumentException("Required argument \"callerName\" is missing and does not have an android:defaultValue")
        }
        val callerName = savedStateHandle.get<String>("callerName")
            ?: throw IllegalArgumentException("Argument \"callerName\" is marked as non-null but was passed a null value")
        if (!savedStateHandle.contains("roomName")) {
            throw IllegalArgumentException("Required argument \"roomName\" is missing and does not have an android:defaultValue")
        }
        val roomName = savedStateHandle.get<String>("roomName")
            ?: throw IllegalArgumentException("Argument \"roomName\" is marked as non-null but was passed a null value")
        // isFullScreen may be absent, which gives false, but a key stored with a null value
        // throws.
        val isFullScreen = if (savedStateHandle.contains("isFullScreen")) {
            savedStateHandle.get<Boolean>("isFullScreen")
                ?: throw IllegalArgumentException("Argument \"isFullScreen\" of type boolean does not support null values")
        } else {
            false
        }
        VideoChatCallInfo(callerName, roomName, isFullScreen)
    }

    val callerName: String = callInfo.callerName
    val roomName: String = callInfo.roomName

    /**
     * The sinks are kept so that a track created after the view was attached can still be wired to
     * it; createLocalVideoTrack reads localVideoSink for this.
     */
    var remoteVideoSink: VideoSink? = null
    var localVideoSink: VideoSink? = null
    var token: String? = null
    /**
     * Filled only by restore; it stays null until then, or when the credentials cannot be
     * restored.
     */
    var currentUser: UserService.User? = null

    var room: Room? = null
    var localParticipant: LocalParticipant? = null
    var localVideoTrack: LocalVideoTrack? = null
    var localAudioTrack: LocalAudioTrack? = null

    /**
     * Used by restore to run token restoration and the user lookup inside withContext.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher
    /**
     * Lazy, so the front camera capturer is opened only on first use. Track creation in
     * answerCall, createLocalVideoTrack and onSwitchCamera all share this one instance.
     */
    private val cameraCapturer by lazy {
        CameraCapturerCompat(context, CameraCapturerCompat.Source.FRONT_CAMERA)
    }

    /**
     * With structural equality, writing a level equal to the current one does not notify Compose
     * readers.
     */
    val networkQualityLevel: MutableState<NetworkQualityLevel?> = mutableStateOf(
        value = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
        policy = structuralEqualityPolicy()
    )
    val localNetworkQuality: MutableState<NetworkQualityLevel?> = mutableStateOf(
        value = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
        policy = structuralEqualityPolicy()
    )

    /**
     * The list order sets which device AudioSwitch prefers when several are available: a Bluetooth
     * headset over a wired one, then speakerphone, then earpiece.
     */
    val audioSwitch by lazy {
        AudioSwitch(
            context,
            preferredDeviceList = listOf(
                AudioDevice.BluetoothHeadset::class.java,
                AudioDevice.WiredHeadset::class.java,
                AudioDevice.Speakerphone::class.java,
                AudioDevice.Earpiece::class.java
            )
        )
    }

    private val roomListener = VideoRoomListener(this)

    val localParticipantListener = LocalParticipantListener(this)

    val isAudioPickerVisible: MutableState<Boolean> = mutableStateOf(value = false)

    val isMuted: MutableState<Boolean> = mutableStateOf(value = false)

    private val connectionState: MutableState<VideoState> = mutableStateOf(value = VideoState.DISCONNECTED)

    val videoState: MutableState<VideoState> = mutableStateOf(value = VideoState.INCOMING)

    val userAvatar: MutableState<String?> = mutableStateOf(value = null)
    val coachAvatar: MutableState<String?> = mutableStateOf(value = null)

    val remoteParticipantListener = RemoteParticipantListener(this)

    /**
     * A full-screen launch waits for the user to answer (INCOMING); any other launch starts
     * straight in CONNECTING. This overrides the INCOMING default of videoState.
     */
    init {
        setVideoState(
            when (callInfo.isFullScreen) {
                true -> VideoState.INCOMING
                false -> VideoState.CONNECTING
            }
        )
        AppLogger.info(videoState.value.toString())
    }

    /**
     * The remote network quality is always copied. The call state changes only when a subscribed
     * video track exists: enabled gives CONNECTED, disabled gives DISABLED, and no track leaves
     * the state as it is.
     */
    fun updateRemoteParticipant(remoteParticipant: RemoteParticipant) {
        networkQualityLevel.value = remoteParticipant.networkQualityLevel

        val remoteVideoTrack = findRemoteVideoTrack(remoteParticipant)
        remoteVideoTrack?.let {
            if (it.isEnabled) {
                setVideoState(VideoState.CONNECTED)
            } else {
                setVideoState(VideoState.DISABLED)
            }
        }
    }

    /**
     * Only the first video publication is checked. The result is null when the participant
     * publishes no video or the track is not yet subscribed.
     */
    fun findRemoteVideoTrack(remoteParticipant: RemoteParticipant): RemoteVideoTrack? {
        return remoteParticipant.remoteVideoTracks.firstOrNull()
            ?.let { remoteVideoTrackPublication ->
                if (remoteVideoTrackPublication.isTrackSubscribed) remoteVideoTrackPublication.remoteVideoTrack
                else null
            }
    }

    fun getConnectionState(): VideoState {
        return connectionState.value
    }

    fun answerCall() {
        // The URL comes from the Retrofit call's built request, and the call itself is never
        // executed.
        userAvatar.value = apiClient.userClient().getUserAvatar().request().url.toString()

        // Takes only the first user emission. If the user, its id or the coach lookup is missing,
        // coachAvatar stays unchanged. A primary coach with no avatar sets coachAvatar to null,
        // and an existing avatar is turned into a resized-image URL with 500 as the size argument.
        viewModelScope.launch {
            userService.userFlow.firstOrNull()?.let { currentUser ->
                currentUser.id?.let { userId ->
                    val coachesResult = userRepository.getChattingCoaches(userId)
                    val primaryCoach = coachesResult.getOrNull()
                        ?.find { it.isPrimary == true }

                    primaryCoach?.let { coach ->
                        coachAvatar.value = coach.relationshipParent?.avatarUrl?.let {
                            apiClient.userClient().getResizedImage(it, 500).request().url.toString()
                        }
                    }
                }
            }
        }

        analytics.logEvent(IAnalytics.VideoCallAnswered)

        // AudioSwitch reports the device it selects through this callback, which forwards it to
        // onAudioDeviceSelected.
        audioSwitch.start { _, audioDevice ->
            onAudioDeviceSelected(audioDevice)
        }

        // The tracks are created before the token request so they are ready to be passed to
        // Video.connect.
        localAudioTrack = createLocalAudioTrack(context, true)
        localVideoTrack = createLocalVideoTrack(context, true, cameraCapturer)

        // On a successful token response, audio routing is activated and the room connection
        // starts; further room events arrive through roomListener. Any other result is only
        // logged, and videoState is not changed.
        viewModelScope.launch {
            when (val result = apiClient.video.value.postToken(
                VideoTokenRequest(roomUniqueName = roomName))) {
                is ApiResult.Success.HttpResponse<VideoTokenResponse> -> {
                    AppLogger.info("Success: $result")
                    token = result.value.token
                    // Setup audio device management
                    audioSwitch.activate()
                    token?.let { token ->
                        room = Video.connect(
                            context,
                            token,
                            roomListener
                        ) {
                            this.roomName(this@VideoChatViewModel.roomName)
                            this.audioTracks(listOf(localAudioTrack))
                            this.videoTracks(listOf(localVideoTrack))
                            // Minimal verbosity for the local and remote participants; the remote
                            // level reaches the UI through updateRemoteParticipant.
                            this.enableNetworkQuality(true)
                            this.networkQualityConfiguration(
                                NetworkQualityConfiguration(
                                    NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                                    NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                                )
                            )
                        }
                    }
                }

                else -> {
                    AppLogger.error("Error: $result")
                }
            }
        }
    }

    fun onAudioDeviceSelected(audioDevice: AudioDevice?) {
        // The analytics label is the fixed text "Microphone" whatever device was picked. Selecting
        // a device also closes the audio picker.
        analytics.logEvent(IAnalytics.Event.AudioDeviceSelected("Microphone"))

        audioSwitch.selectDevice(audioDevice)
        isAudioPickerVisible.value = false
        AppLogger.debug("Changed Audio Device to " + audioDevice?.name)
    }


    /**
     * If token restoration succeeds and a cached user exists, that user is used and a refresh runs
     * in the background. With no cached user, it waits for refreshUser. NoInternetException emits
     * ShowError and stops.
     */
    suspend fun restore() {
        var tokenResponse: OktaTokenStorage.TokenResult? = null
        try {
            withContext(dispatcher) {
                tokenResponse = credential.restoreToken()

                var currentUser: UserService.User? = null

                when (tokenResponse) {
                    is OktaTokenStorage.TokenResult.Success -> {
                        currentUser = userService.userFlow.value

                        if (currentUser != null) {
                            AppLogger.debug("Restored credentials")
                            viewModelScope.launch {
                                userService.refreshUser()
                            }
                        } else {
                            AppLogger.debug("Unable to restored credentials")
                            currentUser = userService.refreshUser()
                        }
                    }
                    else -> Unit
                }

                this@VideoChatViewModel.currentUser = currentUser
            }
        } catch (e: NetworkModule.NetworkException.NoInternetException) {
            coordinate(UiEvent.ShowError)
            return
        }

        // Here currentUser is the property set inside withContext, not the local variable declared
        // there. Without a user, only a NoInternet token result emits ShowError; other failures
        // emit nothing.
        if (currentUser != null) {
            coordinate(UiEvent.ShowCall)
        } else {
            if (tokenResponse == OktaTokenStorage.TokenResult.NoInternet) {
                coordinate(UiEvent.ShowError)
            }
        }
    }

    /**
     * A new track is created only when none exists and both CAMERA and RECORD_AUDIO are granted.
     * In either case any stored local sink is then attached.
     */
    fun createLocalVideoTrack() {
        localVideoTrack ?: run {
            val permissionsGranted = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            if (permissionsGranted) {
                localVideoTrack = createLocalVideoTrack(
                    context,
                    true,
                    cameraCapturer)
            }
        }

        localVideoSink?.let {
            localVideoTrack?.addSink(it)
        }
    }

    /**
     * With no room or no remote participant yet, the sink is only stored.
     */
    fun setPrimaryVideoView(sink: VideoSink) {
        remoteVideoSink = sink
        room?.remoteParticipants?.firstOrNull()?.let(::findRemoteVideoTrack)?.addSink(sink)
    }

    fun setLocalVideoView(sink: VideoSink) {
        localVideoSink = sink
        localVideoTrack?.addSink(sink)
    }

    fun onShowAudioDialog() {
        isAudioPickerVisible.value = true
    }

    fun onSwitchCamera() = cameraCapturer.switchCamera()

    /**
     * The flag flips even when there is no audio track. Otherwise the track is enabled exactly
     * when isMuted is false.
     */
    fun onMute() {
        isMuted.value = !isMuted.value
        localAudioTrack?.enable(!isMuted.value)
    }

    /**
     * Toggles whether the local camera track is sent; it does nothing before a track exists.
     */
    fun onToggleVideo() {
        localVideoTrack?.let { it.enable(!it.isEnabled) }
    }

    /** Leaves the room (or declines the incoming call) and closes the screen. */
    fun onEndCall() {
        // With no room (a declined incoming call), only endCall runs.
        room?.disconnect()
        viewModelScope.launch { endCall() }
    }

    fun setVideoState(newState: VideoState) {
        videoState.value = newState
    }

    /**
     * videoState stays ENDED for 500 ms before CloseCall is emitted.
     */
    internal suspend fun endCall() {
        setVideoState(VideoState.ENDED)

        delay(500)

        coordinate(UiEvent.CloseCall)
    }

    enum class VideoState {
        INCOMING,
        CONNECTED,
        DISCONNECTED,
        DISABLED,
        CONNECTING,
        RECONNECTING,
        CONNECT_FAILURE,
        ENDED
    }

    /**
     * Emitted through coordinate: ShowError and ShowCall come from restore, and CloseCall comes
     * from endCall.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        object ShowError : UiEvent()
        object ShowCall : UiEvent()
        object CloseCall : UiEvent()
    }

}
