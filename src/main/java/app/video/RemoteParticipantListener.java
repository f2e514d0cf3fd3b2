/*
 * Receives Twilio Video callbacks for a remote participant and turns the video-related ones into
 * view-model state. Every callback logs its event name to the shared AppLogger channel under one
 * tag. Video subscription, enabling, disabling and unsubscription move the video state between
 * CONNECTED and DISABLED. The disable and unsubscribe paths also detach the view model's remote
 * sink from the track, so frames stop reaching it. Remote network-quality changes update a
 * view-model level holder, while audio and data events are only logged.
 */
package app.video;

import androidx.annotation.NonNull;

import com.quanebex.userapp.shared.video.VideoChatViewModel;
import com.quanebex.userapp.shared.video.VideoChatViewModel.VideoState;
import com.twilio.video.NetworkQualityLevel;
import com.twilio.video.RemoteAudioTrack;
import com.twilio.video.RemoteAudioTrackPublication;
import com.twilio.video.RemoteDataTrack;
import com.twilio.video.RemoteDataTrackPublication;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.RemoteVideoTrack;
import com.twilio.video.RemoteVideoTrackPublication;
import com.twilio.video.TwilioException;

import logging.AppLogger;

public final class RemoteParticipantListener
        implements RemoteParticipant.Listener {

    /**
     * The video state, the remote sink, the track lookup and the network-quality holder are all
     * reached through this one view model. The callbacks therefore stay consistent with the UI
     * only if the UI reads this same instance.
     */
    @NonNull
    public final VideoChatViewModel viewModel;

    public RemoteParticipantListener(@NonNull VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAudioTrackPublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // Publishing only announces a track; no state changes until the matching subscribe
        // callback, and for audio not even then.
        channel.log("onRemoteAudioTrackPublished");
    }

    @Override
    public void onAudioTrackSubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication,
            @NonNull RemoteAudioTrack remoteAudioTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteAudioTrackSubscribed");
    }

    @Override
    public void onAudioTrackSubscriptionFailed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication,
            @NonNull TwilioException twilioException
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // An audio subscription failure is logged without its exception and leaves the video state
        // untouched.
        channel.log("onRemoteAudioTrackSubscriptionFailed");
    }

    @Override
    public void onAudioTrackUnpublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteAudioTrackUnpublished");
    }

    @Override
    public void onAudioTrackUnsubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication,
            @NonNull RemoteAudioTrack remoteAudioTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteAudioTrackUnsubscribed");
    }

    @Override
    public void onDataTrackPublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteDataTrackPublication remoteDataTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // Data-track events mirror the audio ones: each is only logged.
        channel.log("onRemoteDataTrackPublished");
    }

    @Override
    public void onDataTrackSubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteDataTrackPublication remoteDataTrackPublication,
            @NonNull RemoteDataTrack remoteDataTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteDataTrackSubscribed");
    }

    @Override
    public void onDataTrackSubscriptionFailed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteDataTrackPublication remoteDataTrackPublication,
            @NonNull TwilioException twilioException
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteDataTrackSubscriptionFailed");
    }

    @Override
    public void onDataTrackUnpublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteDataTrackPublication remoteDataTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteDataTrackUnpublished");
    }

    @Override
    public void onDataTrackUnsubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteDataTrackPublication remoteDataTrackPublication,
            @NonNull RemoteDataTrack remoteDataTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteDataTrackUnsubscribed");
    }

    @Override
    public void onNetworkQualityLevelChanged(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull NetworkQualityLevel networkQualityLevel
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // The log labels this level Host. It goes to getNetworkQualityLevel, a holder separate
        // from the local one that LocalParticipantListener writes.
        channel.log("onRemoteNetworkQualityLevelChanged:: Host = " + networkQualityLevel);
        viewModel.getNetworkQualityLevel().setValue(networkQualityLevel);
    }

    @Override
    public void onVideoTrackPublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackPublished");
    }

    @Override
    public void onVideoTrackSubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
            @NonNull RemoteVideoTrack remoteVideoTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackSubscribed");
        // The state follows the track's enabled flag at the moment of subscription. An enabled
        // track gives CONNECTED, and a track subscribed while muted gives DISABLED. A later
        // onVideoTrackEnabled then moves DISABLED to CONNECTED.
        viewModel.setVideoState(
                remoteVideoTrack.isEnabled() ? VideoState.CONNECTED : VideoState.DISABLED
        );
    }

    @Override
    public void onVideoTrackSubscriptionFailed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
            @NonNull TwilioException twilioException
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // A failed video subscription is only logged, so the state stays whatever it was before,
        // for instance an earlier DISABLED.
        channel.log("onRemoteVideoTrackSubscriptionFailed");
    }

    @Override
    public void onVideoTrackUnpublished(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackUnpublished");
    }

    @Override
    public void onVideoTrackUnsubscribed(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication,
            @NonNull RemoteVideoTrack remoteVideoTrack
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackUnsubscribed");
        // Unsubscription forces DISABLED whatever the previous state was, including CONNECTED.
        viewModel.setVideoState(VideoState.DISABLED);
        // The track comes from the callback's own argument, so no lookup is needed here, unlike
        // onVideoTrackDisabled. removeSink runs only when the view model holds a sink, so a null
        // sink is never passed.
        if (viewModel.getRemoteVideoSink() != null) {
            remoteVideoTrack.removeSink(viewModel.getRemoteVideoSink());
        }
    }

    @Override
    public void onAudioTrackDisabled(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // Remote audio enabling and disabling are only logged; no audio state is kept in the view
        // model.
        channel.log("onRemoteAudioTrackDisabled");
    }

    @Override
    public void onAudioTrackEnabled(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteAudioTrackPublication remoteAudioTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteAudioTrackEnabled");
    }

    @Override
    public void onVideoTrackDisabled(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackDisabled");
        // DISABLED is set first and does not depend on whether the track lookup below succeeds.
        viewModel.setVideoState(VideoState.DISABLED);
        // This callback carries only the publication, so the track is looked up through the view
        // model by participant. If either the track or the sink is null, nothing is detached.
        RemoteVideoTrack videoTrack = viewModel.findRemoteVideoTrack(remoteParticipant);
        if (videoTrack != null && viewModel.getRemoteVideoSink() != null) {
            videoTrack.removeSink(viewModel.getRemoteVideoSink());
        }
    }

    @Override
    public void onVideoTrackEnabled(
            @NonNull RemoteParticipant remoteParticipant,
            @NonNull RemoteVideoTrackPublication remoteVideoTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onRemoteVideoTrackEnabled");
        // Only DISABLED is promoted to CONNECTED; any other value is left as is. For example, a
        // null value compares unequal to DISABLED and stays null.
        if (viewModel.getVideoState().getValue() == VideoState.DISABLED) {
            viewModel.setVideoState(VideoState.CONNECTED);
        }
    }
}
