/*
 * Turns Twilio Video room callbacks into updates on the VideoChatViewModel it is given: the video
 * state, participant listeners and video sinks, network quality values, the ongoing-call
 * notification and release of audio routing. Each callback first logs under the "Twilio Video"
 * tag. Connect and disconnect callbacks store or clear the local participant and room on the view
 * model. Remote-participant callbacks hand participants to the view model's remote listener or to
 * updateRemoteParticipant. The failure and disconnect paths deactivate the audio switch.
 */
package com.quanebex.userapp.shared.video;

import android.app.Notification;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import app.video.VideoChatCallInfo;

import com.quanebex.userapp.shared.analytics.IAnalytics;
import com.twilio.video.LocalParticipant;
import com.twilio.video.NetworkQualityLevel;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.Room;
import com.twilio.video.TwilioException;

import tvi.webrtc.VideoSink;

import logging.AppLogger;

/**
 * Handles Twilio Video room lifecycle events and updates the state of [VideoChatViewModel].
 */
public final class VideoRoomListener implements Room.Listener {

    public final VideoChatViewModel viewModel;

    public VideoRoomListener(VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onConnected(Room room) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.info("Connected to room " + room.getName());
        VideoChatViewModel viewModelRef = this.viewModel;
        VideoChatsUtil.NotificationParams.State state = VideoChatsUtil.NotificationParams.State.ONGOING;
        VideoChatCallInfo callInfo = viewModelRef.getCallInfo();
        // The bundle carries the caller name, room name and full-screen flag from the call info
        // into notification parameters with the ONGOING state.
        Bundle bundle = new Bundle();
        bundle.putString("callerName", callInfo.getCallerName());
        bundle.putString("roomName", callInfo.getRoomName());
        bundle.putBoolean("isFullScreen", callInfo.isFullScreen());
        VideoChatsUtil.NotificationParams params = new VideoChatsUtil.NotificationParams(state, bundle);
        Notification notification = VideoChatNotificationBuilder.INSTANCE.buildNotification(viewModelRef.getContext(), params);
        // Because the id is fixed at 9998, a later notify with the same id on this manager
        // replaces this notification instead of adding a second one.
        viewModelRef.getNotificationManager().notify(9998, notification);
        LocalParticipant localParticipant = room.getLocalParticipant();
        // CONNECTED is set only when the room reports a local participant; otherwise the video
        // state is left as it was.
        if (localParticipant != null) {
            localParticipant.setListener(viewModelRef.getLocalParticipantListener());
            viewModelRef.setLocalParticipant(localParticipant);
            viewModelRef.getLocalNetworkQuality().setValue(localParticipant.getNetworkQualityLevel());
            viewModelRef.getVideoState().setValue(VideoChatViewModel.VideoState.CONNECTED);
        }
        // firstOrNull gives null for an empty list, so a room with no one else in it skips remote
        // wiring; when there are several remote participants, only the first is used.
        RemoteParticipant remoteParticipant = kotlin.collections.CollectionsKt.firstOrNull(room.getRemoteParticipants());
        if (remoteParticipant != null) {
            remoteParticipant.setListener(viewModelRef.getRemoteParticipantListener());
            viewModelRef.updateRemoteParticipant(remoteParticipant);
        }
    }

    @Override
    public void onReconnecting(Room room, TwilioException twilioException) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("Reconnecting to room " + room.getName());
        // The exception is not inspected, so every reconnect attempt shows RECONNECTING.
        this.viewModel.setVideoState(VideoChatViewModel.VideoState.RECONNECTING);
    }

    @Override
    public void onReconnected(Room room) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("Reconnected to room " + room.getName());
        // The video state is not set here directly; only the first remote participant, if there is
        // one, is passed to updateRemoteParticipant.
        RemoteParticipant remoteParticipant = kotlin.collections.CollectionsKt.firstOrNull(room.getRemoteParticipants());
        if (remoteParticipant != null) {
            this.viewModel.updateRemoteParticipant(remoteParticipant);
        }
    }

    @Override
    public void onConnectFailure(Room room, TwilioException twilioException) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("onConnectFailureError: " + twilioException.getMessage());
        // A null message is replaced with "" for the analytics event, while the log line above
        // prints it as it is.
        String message = twilioException.getMessage();
        this.viewModel.getAnalytics().trackEventWithData(new IAnalytics.VideoCallFailed(message == null ? "" : message), null, false);
        VideoChatViewModel viewModelRef = this.viewModel;
        viewModelRef.getAudioSwitch().deactivate();
        viewModelRef.setVideoState(VideoChatViewModel.VideoState.CONNECT_FAILURE);
    }

    @Override
    public void onDisconnected(Room room, TwilioException twilioException) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("Disconnected from room " + room.getName());
        // The references to the local participant and room are cleared on every disconnect,
        // whatever the cause.
        this.viewModel.setLocalParticipant(null);
        this.viewModel.setRoom(null);
        // A null exception never ends the call here; only the three listed codes call onEndCall,
        // and all other codes fall through.
        if (twilioException != null) {
            int code = twilioException.getCode();
            if (code == 53002 || code == 53118 || code == 53405) {
                this.viewModel.onEndCall();
            }
        }
        // Audio is deactivated on every disconnect, after onEndCall when that runs.
        this.viewModel.getAudioSwitch().deactivate();
    }

    @Override
    public void onParticipantConnected(Room room, RemoteParticipant remoteParticipant) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.info("Coach connected");
        VideoChatViewModel viewModelRef = this.viewModel;
        // With no video track found the state is left unchanged; an enabled track gives CONNECTED
        // and a disabled one gives DISABLED.
        RemoteVideoTrack track = viewModelRef.findRemoteVideoTrack(remoteParticipant);
        if (track != null) {
            viewModelRef.setVideoState(track.isEnabled() ? VideoChatViewModel.VideoState.CONNECTED : VideoChatViewModel.VideoState.DISABLED);
            VideoSink sink = viewModelRef.getRemoteVideoSink();
            // The track gets a sink only when the view model already holds one; otherwise it is
            // left without a sink here.
            if (sink != null) {
                track.addSink(sink);
            }
        }
        // Network quality is published and the remote listener is set even when no video track was
        // found.
        viewModelRef.getNetworkQualityLevel().setValue(remoteParticipant.getNetworkQualityLevel());
        remoteParticipant.setListener(viewModelRef.getRemoteParticipantListener());
    }

    @Override
    public void onParticipantDisconnected(Room room, RemoteParticipant remoteParticipant) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.info("Coach disconnected");
        // The participant argument is not checked, so any remote participant leaving sets
        // DISCONNECTED.
        this.viewModel.setVideoState(VideoChatViewModel.VideoState.DISCONNECTED);
    }

    @Override
    public void onParticipantReconnecting(Room room, RemoteParticipant remoteParticipant) {
        // The interface's default implementation runs first, and then the state moves to
        // RECONNECTING, the same value used when the whole room reconnects.
        Room.Listener.super.onParticipantReconnecting(room, remoteParticipant);
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.info("Coach reconnecting");
        this.viewModel.setVideoState(VideoChatViewModel.VideoState.RECONNECTING);
    }

    @Override
    public void onParticipantReconnected(Room room, RemoteParticipant remoteParticipant) {
        Room.Listener.super.onParticipantReconnected(room, remoteParticipant);
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.info("Coach reconnected");
        // Refreshing this participant is left to updateRemoteParticipant, and no state is set
        // here.
        this.viewModel.updateRemoteParticipant(remoteParticipant);
    }

    @Override
    public void onDominantSpeakerChanged(Room room, RemoteParticipant remoteParticipant) {
        // This only logs; the speaker passed in is not used.
        Room.Listener.super.onDominantSpeakerChanged(room, remoteParticipant);
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("onDominantSpeakerChanged");
    }

    /**
     * Recording start and stop are only logged and change no state.
     */
    @Override
    public void onRecordingStarted(Room room) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("onRecordingStarted");
    }

    @Override
    public void onRecordingStopped(Room room) {
        AppLogger.LogChannel logger = AppLogger.log;
        logger.tag("Twilio Video");
        logger.debug("onRecordingStopped");
    }
}
