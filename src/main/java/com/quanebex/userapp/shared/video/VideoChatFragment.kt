package com.quanebex.userapp.shared.video

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.theme.UserAppTheme
import logging.AppLogger

class VideoChatFragment : InjectableFragment() {

	override fun getScreenName() = "Video Chat"

	private val viewModel: VideoChatViewModel by viewModels()

	val permissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
			if (!viewModel.callInfo.isFullScreen && viewModel.localAudioTrack == null) ConnectVideoCallAction(viewModel)()
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Requests camera and microphone on every creation. A call opened from the notification's
		// Connect action (not full screen) is answered on the result, as the screen's Accept does,
		// unless the ViewModel kept it already answered across a configuration change.
		val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

		permissionLauncher.launch(permissions)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {

		// Collection runs only while at least STARTED, so a CloseCall event finishes the host
		// activity only when the screen is visible.
		launchOnLifecycleState(Lifecycle.State.STARTED) {
			viewModel.sharedEvents.collect { event ->
				when (event) {
					is VideoChatViewModel.UiEvent.CloseCall -> {
						activity?.finish()
					}
					else -> Unit
				}
			}
		}

		return ComposeView(inflater.context).apply {
			setContent {
				UserAppTheme {
					if (viewModel.isAudioPickerVisible.value) {
						AudioSourceDialog(
							audioSwitch = viewModel.audioSwitch,
							onDeviceSelected = viewModel::onAudioDeviceSelected
						)
					}
					// Reading videoState.value here makes the content recompose on every state
					// change, so this logs each time.
					AppLogger.info("Remote State: ${viewModel.videoState.value}")

					when (viewModel.videoState.value) {
						VideoChatViewModel.VideoState.INCOMING ->
							VideoChatNotificationScreen(viewModel)

						else ->
							VideoChatScreen(viewModel)
					}
				}
			}
		}
	}

	/**
	 * Tears down the audio switch, room and both local tracks when the fragment is destroyed,
	 * except across a configuration change, where the ViewModel keeps the call.
	 */
	override fun onDestroy() {
		if (activity?.isChangingConfigurations != true) viewModel.apply {
			audioSwitch.stop()
			room?.disconnect()
			localAudioTrack?.release()
			localVideoTrack?.release()

		}
		super.onDestroy()
	}

	/**
	 * Camera is released whenever the fragment leaves the foreground. The sink is detached and the
	 * track unpublished before release, so nothing keeps using a released track. The field is then
	 * nulled, so onResume builds a fresh one.
	 */
	override fun onPause() {
		viewModel.apply {
			localVideoTrack?.apply {
				localVideoSink?.let(::removeSink)
			}
			localVideoTrack?.let { track ->
				localParticipant?.unpublishTrack(track)
			}
			localVideoTrack?.release()
			localVideoTrack = null
		}
		super.onPause()
	}

	override fun onResume() {
		super.onResume()

		viewModel.apply {
			createLocalVideoTrack()

			// Republish only when the call is already connected. Otherwise the new track is only
			// prepared locally.
			if (getConnectionState() == VideoChatViewModel.VideoState.CONNECTED) {
				localVideoTrack?.let { track ->
					localParticipant?.publishTrack(track)
				}
			}
		}
	}

}
