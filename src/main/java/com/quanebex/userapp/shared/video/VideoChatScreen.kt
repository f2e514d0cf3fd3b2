/*
 * Compose UI for a video call. VideoChatScreen reads the view model's states and hands plain
 * values and callbacks to VideoChatContent. VideoChatContent stacks the remote video or a status
 * placeholder, a network quality overlay, and a bottom column with the local thumbnail and the
 * call buttons. Texture views are created through AndroidView and passed back as VideoSinks
 * through setter callbacks, so the view model decides what is rendered in them.
 * VideoChatNotificationScreen is the incoming-call page with accept and decline. AudioSourceDialog
 * lists AudioSwitch's devices. VideoButton, NotificationButton and NetworkQualityIcon are the
 * shared pieces they are built from.
 */
package com.quanebex.userapp.shared.video

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.shared.customSpacer
import com.quanebex.userapp.modules.auth.presentation.shared.regularDivider
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.LocalAppDimens
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.video.VideoChatViewModel.VideoState
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.VideoTextureView
import tvi.webrtc.VideoSink

/**
 * Video Chat Scaffold
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun VideoChatContent(
    setPrimaryVideoView: (VideoSink) -> Unit = {},
    setLocalVideoView: (VideoSink) -> Unit = {},
    networkQualityLevel: NetworkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
    localNetworkQuality: NetworkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
    userAvatar: String? = null,
    coachAvatar: String? = null,
    isMuted: Boolean = false,
    videoState: VideoState = VideoState.DISCONNECTED,
    connectionState: VideoState = VideoState.DISCONNECTED,
    audioDevice: AudioDevice? = null,
    onShowAudioDialog: () -> Unit = {},
    onSwitchCamera: () -> Unit = {},
    onEndCall: () -> Unit = {},
    onMute: () -> Unit = {},
    onToggleVideo: () -> Unit = {}
) {
    UserAppScaffold {
    // The Box fills the whole scaffold area with a fixed dark colour. Anything not covered by
    // video shows that colour rather than the theme background, which is why the placeholders use
    // white text.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF2D2926))
    ) {
        // The remote view exists only while CONNECTED; leaving that state drops the
        // VideoTextureView, so the caller must be ready to attach a new sink when CONNECTED
        // returns.
        when (videoState) {
            // No update block is given, so recompositions never touch the existing view. Anything
            // that must change on it has to go through the sink the view model received.
            VideoState.CONNECTED -> AndroidView(
                factory = { context ->
                    VideoTextureView(context).apply {
                        // The factory runs once per view creation, so the sink is handed over each
                        // time the view is rebuilt, not on every recomposition.
                        setPrimaryVideoView(this)
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
            // All three transitional states share the spinner; only RECONNECTING gets its own
            // text, and CONNECTING and DISCONNECTED both read as waiting for video.
            VideoState.RECONNECTING, VideoState.CONNECTING, VideoState.DISCONNECTED -> Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.large),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The fixed 60 dp white spinner stands out on the dark Box whatever the theme.
                CircularProgressIndicator(modifier = Modifier.size(60.dp), color = Color.White)
                Text(
                    text = stringResource(
                        when (videoState) {
                            // This inner when can only see the three states of its branch, so else
                            // here means exactly CONNECTING or DISCONNECTED.
                            VideoState.RECONNECTING -> R.string.coach_chat_video_reconnecting
                            else -> R.string.coach_chat_video_waiting_for_video
                        }
                    ),
                    color = Color.White,
                    style = MaterialTheme.typography.body1
                )
            }
            // DISABLED means the remote side is present but not sending video, so the coach avatar
            // stands in for the picture.
            VideoState.DISABLED -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            ) {
                // Crop fills the 205 dp square before the circle clip, so a non-square photo is
                // cut at its edges rather than letterboxed. As in the thumbnail, ic_avatar covers
                // a load in progress, a null coachAvatar and a failed load.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(coachAvatar)
                        .crossfade(true)
                        .placeholder(R.drawable.ic_avatar)
                        .error(R.drawable.ic_avatar)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(205.dp)
                        .clip(CircleShape)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
            }
            else -> Text(
                text = stringResource(
                    when (videoState) {
                        // Every state not matched above ends here; any state other than
                        // CONNECT_FAILURE or ENDED shows the host-has-left text, including any new
                        // state added later.
                        VideoState.CONNECT_FAILURE -> R.string.coach_chat_video_connect_failure
                        VideoState.ENDED -> R.string.coach_chat_video_ended
                        else -> R.string.coach_chat_video_host_has_left
                    }
                ),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = MaterialTheme.typography.body1
            )
        }
        // Drawn after the main content so it sits on top of the video or placeholder inside the
        // Box.
        NetworkQualityIcon(
            level = networkQualityLevel,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(currentAppDimens().spacing.small)
        )
        // Thumbnail and buttons follow the local connectionState, not videoState, so the local
        // preview and controls can differ from what is shown of the remote side.
        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
            // Aligned to End inside the column, so it sits above the buttons at the right edge. It
            // receives the local quality level, while the top-left icon above shows the remote
            // one.
            VideoThumbnail(
                modifier = Modifier.align(Alignment.End),
                videoState = connectionState,
                userAvatar = userAvatar,
                networkQualityLevel = localNetworkQuality,
                setView = setLocalVideoView
            )
            // Comes after the thumbnail in the Column, so the button row is the bottom-most strip
            // of the screen.
            VideoButtons(
                isMuted = isMuted,
                videoState = connectionState,
                audioDevice = audioDevice,
                onAudioClick = onShowAudioDialog,
                onFlipCamera = onSwitchCamera,
                onEndCall = onEndCall,
                onMute = onMute,
                onToggleVideo = onToggleVideo
            )
        }
    }
    }
}

/**
 * Local preview card. It shows the local texture view only while its state is CONNECTED, otherwise
 * the user's avatar, with the local quality icon in a corner. For example, with medium at 8 dp and
 * small at 4 dp, the grey card is 126 by 184 dp and the content area 118 by 176 dp.
 */
@Composable
fun VideoThumbnail(
    modifier: Modifier = Modifier,
    videoState: VideoState = VideoState.DISCONNECTED,
    userAvatar: String? = null,
    networkQualityLevel: NetworkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
    setView: (VideoSink) -> Unit = {}
) {
    // Padding before the background leaves a transparent margin around the grey card, and the
    // second padding insets the content within it; with a 142 by 200 box both shrink the visible
    // video.
    Box(
        modifier = modifier
            .size(142.dp, 200.dp)
            .padding(currentAppDimens().spacing.medium)
            .background(Color(0xFFD9D9D9), RoundedCornerShape(currentAppDimens().spacing.small))
            .padding(currentAppDimens().spacing.small)
    ) {
        // As with the main view, the local texture view is created only while CONNECTED and is
        // recreated, and setView called again, after each return to that state.
        if (videoState == VideoState.CONNECTED) {
            AndroidView(
                factory = { context ->
                    VideoTextureView(context).apply {
                        // This is a separate VideoTextureView from the primary one and goes to
                        // setView, so the local and remote sinks never share a view.
                        setView(this)
                    }
                }
            )
        } else {
            // A null or failing avatar URL falls back to the placeholder drawable through both
            // placeholder and error.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF889888))
                    .padding(currentAppDimens().spacing.medium)
            ) {
                // aspectRatio(1f) keeps the avatar square in the taller-than-wide card, so the
                // circle clip gives a true circle rather than an oval.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(userAvatar)
                        .crossfade(true)
                        .placeholder(R.drawable.ic_avatar)
                        .error(R.drawable.ic_avatar)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Drawn last so it overlays the thumbnail content in its top end corner.
        NetworkQualityIcon(
            level = networkQualityLevel,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(currentAppDimens().spacing.small)
        )
    }
}

/**
 * Video Buttons Row
 */
@Composable
fun VideoButtons(
    modifier: Modifier = Modifier,
    isMuted: Boolean = false,
    videoState: VideoState = VideoState.DISCONNECTED,
    audioDevice: AudioDevice? = null,
    onAudioClick: () -> Unit = {},
    onFlipCamera: () -> Unit = {},
    onEndCall: () -> Unit = {},
    onMute: () -> Unit = {},
    onToggleVideo: () -> Unit = {}
) {
    // The translucent black strip lets the video show through behind the buttons. SpaceEvenly
    // gives the five buttons equal gaps, including at both ends.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(0x88000000))
            .padding(currentAppDimens().spacing.medium),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Any device not matched, including null before a device is chosen, shows the generic
        // phone icon.
        val audioIconRes = when (audioDevice) {
            is AudioDevice.BluetoothHeadset -> R.drawable.ic_baseline_bluetooth_24
            is AudioDevice.WiredHeadset -> R.drawable.ic_baseline_headset_mic_24
            is AudioDevice.Speakerphone -> R.drawable.ic_volume_up
            else -> R.drawable.ic_baseline_phonelink_ring_24
        }
        // Selected and enabled by default, so the audio button always shows the filled style and
        // can always open the device choice. Its icon follows the device currently chosen.
        VideoButton(
            iconRes = audioIconRes,
            onClick = onAudioClick
        )
        // Camera flip is both dimmed and disabled unless connected, so it cannot be pressed while
        // no local video view is attached.
        VideoButton(
            iconRes = R.drawable.ic_flip_camera,
            onClick = onFlipCamera,
            selected = videoState == VideoState.CONNECTED,
            enabled = videoState == VideoState.CONNECTED
        )
        // The only button with its own colours. It is always selected, so it stays a filled red
        // circle with a white icon and never changes to the outlined style.
        VideoButton(
            iconRes = R.drawable.ic_call_end,
            onClick = onEndCall,
            tint = Color.White,
            backgroundColor = Color.Red
        )
        // Selected means the mic is live, so a muted call shows the outlined, grey style.
        VideoButton(
            iconRes = R.drawable.ic_mic,
            onClick = onMute,
            selected = !isMuted
        )
        // Only drawn as selected; it stays clickable in every state so video can be turned back
        // on.
        VideoButton(
            iconRes = R.drawable.ic_videocam,
            onClick = onToggleVideo,
            selected = videoState == VideoState.CONNECTED
        )
    }
}

/**
 * selected changes only the look and enabled changes only whether clicks go through; the flip
 * button is the only caller here that sets both. For example, selected false with no
 * unselectedIconRes keeps iconRes but draws it light grey on a transparent background inside a
 * grey ring.
 */
@Composable
fun VideoButton(
    iconRes: Int,
    unselectedIconRes: Int? = null,
    onClick: () -> Unit = {},
    selected: Boolean = true,
    tint: Color = Color.Black,
    backgroundColor: Color = Color.White,
    enabled: Boolean = true
) {
    // The alternate icon, when given, is shown while the button is not selected
    val icon = if (!selected && unselectedIconRes != null) unselectedIconRes else iconRes
    // Background and border swap by selection: filled circle with no border when selected,
    // transparent with a light grey ring when not.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .background(color = if (selected) backgroundColor else Color.Transparent, shape = CircleShape)
            .border(1.dp, if (selected) Color.Transparent else Color.LightGray, CircleShape),
        enabled = enabled
    ) {
        // The icon takes the caller's tint only when selected, and otherwise the same light grey
        // as the ring. The null description gives these buttons no spoken label.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = if (selected) tint else Color.LightGray
        )
    }
}

/**
 * Default colours come from the theme background and the extended disabled colours. Because these
 * defaults read composition locals, they are worked out in the caller's composition whenever
 * colors is not given.
 */
@Composable
fun NotificationButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onBackground,
        disabledBackgroundColor = LocalExtendedColors.current.btnDisabledStyle,
        disabledContentColor = LocalExtendedColors.current.disabledContent
    )
) {
    // The 18 dp inner padding on every side makes these buttons taller than a default Button,
    // which suits full-width accept and decline choices.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = colors,
        contentPadding = PaddingValues(18.dp)
    ) {
        // No colour is set on the Text, so it takes the content colour from the Button's colors,
        // including the disabled one.
        Text(text)
    }
}

/**
 * Displays a network quality icon as an overlay.
 */
@Composable
fun NetworkQualityIcon(
    level: NetworkQualityLevel,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The when must cover every NetworkQualityLevel value since it is used as an expression; a new
    // enum value in the library would stop this compiling.
    val iconResId = when (level) {
        // Each level has its own drawable. UNKNOWN, which VideoChatScreen also uses when the view
        // model holds null, looks different from ZERO.
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN -> R.drawable.ic_network_quality_unknown
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> R.drawable.ic_network_quality_0
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE -> R.drawable.ic_network_quality_1
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO -> R.drawable.ic_network_quality_2
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_THREE -> R.drawable.ic_network_quality_3
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FOUR -> R.drawable.ic_network_quality_4
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FIVE -> R.drawable.ic_network_quality_5
    }
    // Fixed at 32 dp with a half-transparent overlay behind it so the icon stays readable over
    // bright video.
    Image(
        painter = painterResource(iconResId),
        contentDescription = contentDescription,
        modifier = modifier
            .size(32.dp)
            .background(LocalExtendedColors.current.black.copy(alpha = 0.5f), shape = RoundedCornerShape(4.dp))
            .padding(LocalAppDimens.current.spacing.extraSmall)
    )
}

/**
 * Notification screen for incoming video call
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun VideoChatNotificationScreen(viewModel: VideoChatViewModel) {
    UserAppScaffold {
    // Fills the scaffold with primarySurface, so the texts and logo use onPrimary. The Column puts
    // large spacing between every pair of children.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primarySurface)
            .padding(currentAppDimens().spacing.large),
        verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        regularDivider()
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.logo_af_with_text_primary),
            contentDescription = stringResource(R.string.coach_chat_video_logo_content_description),
            tint = MaterialTheme.colors.onPrimary
        )
        regularDivider()
        // callerName is the format argument of the string resource, so the caller's name goes
        // where the resource places it.
        Text(
            text = stringResource(R.string.coach_chat_video_call_from_nl, viewModel.callerName),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        // The Column already adds large spacing on both sides of this spacer. The gap before
        // Accept is therefore the spacer plus two large steps.
        customSpacer(currentAppDimens().spacing.large.value)
        // Accept and decline go straight to the view model; this screen holds no state of its own.
        NotificationButton(
            text = stringResource(R.string.coach_chat_video_notification_accept),
            onClick = ConnectVideoCallAction(viewModel),
            modifier = Modifier.fillMaxWidth()
        )
        // Decline uses the same style and width as Accept, so the two choices differ only by label
        // and order.
        NotificationButton(
            text = stringResource(R.string.coach_chat_video_notification_decline),
            onClick = DeclineVideoCallAction(viewModel),
            modifier = Modifier.fillMaxWidth()
        )
    }
    }
}

/**
 * Null quality levels from the view model become UNKNOWN here, because NetworkQualityIcon needs a
 * concrete level for its exhaustive when.
 */
@Composable
fun VideoChatScreen(
    viewModel: VideoChatViewModel) {
    // The .value reads make this composable recompose when those view model states change;
    // connectionState and the selected audio device are read without .value, so changes to them
    // only show when something else causes recomposition.
    VideoChatContent(
        setPrimaryVideoView = viewModel::setPrimaryVideoView,
        setLocalVideoView = viewModel::setLocalVideoView,
        networkQualityLevel = viewModel.networkQualityLevel.value ?: NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
        localNetworkQuality = viewModel.localNetworkQuality.value ?: NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN,
        userAvatar = viewModel.userAvatar.value,
        coachAvatar = viewModel.coachAvatar.value,
        isMuted = viewModel.isMuted.value,
        videoState = viewModel.videoState.value,
        connectionState = viewModel.getConnectionState(),
        audioDevice = viewModel.audioSwitch.selectedAudioDevice,
        onShowAudioDialog = viewModel::onShowAudioDialog,
        onSwitchCamera = viewModel::onSwitchCamera,
        onEndCall = viewModel::onEndCall,
        onMute = viewModel::onMute,
        onToggleVideo = viewModel::onToggleVideo
    )
}

/**
 * AudioChange Dialog
 */
@Composable
fun AudioSourceDialog(
    audioSwitch: AudioSwitch,
    onDeviceSelected: (AudioDevice) -> Unit = {}
) {
    // Dismiss does nothing, so the dialog stays until a device is picked and the caller hides it.
    SimpleInfoDialog(
        onButtonClick = {},
        showButton = false
    ) {
        // An empty device list gives an empty dialog with no way to close it from here.
        for (audioDevice in audioSwitch.availableAudioDevices) {
            // Padding comes before clickable, so the margin around each row is outside its touch
            // area. Only the icon and the label respond.
            Row(
                modifier = Modifier
                    .padding(currentAppDimens().spacing.medium)
                    .clickable { onDeviceSelected(audioDevice) }
            ) {
                // Same icon mapping as the audio button, so a chosen device shows the same icon in
                // both places.
                val iconRes = when (audioDevice) {
                    is AudioDevice.BluetoothHeadset -> R.drawable.ic_baseline_bluetooth_24
                    is AudioDevice.WiredHeadset -> R.drawable.ic_baseline_headset_mic_24
                    is AudioDevice.Speakerphone -> R.drawable.ic_volume_up
                    else -> R.drawable.ic_baseline_phonelink_ring_24
                }
                // The device name is used as the icon's description, so a screen reader announces
                // the same name the row shows.
                Icon(
                    painter = androidx.compose.ui.res.painterResource(iconRes),
                    contentDescription = audioDevice.name
                )
                // The horizontal padding separates the label from the icon and keeps it off the
                // row's end.
                Text(
                    text = audioDevice.name,
                    modifier = Modifier.padding(horizontal = currentAppDimens().spacing.medium)
                )
            }
        }
    }
}
