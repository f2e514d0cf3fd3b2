/*
 * Receives Twilio Video callbacks about the local participant's own tracks and network quality.
 * Every callback sets a tag on the shared AppLogger channel and logs its event name. Only the
 * network-quality callback also changes state: it pushes the new level into the view model's local
 * network-quality holder so observers can react. The publication-failure callbacks record only the
 * event name, not the exception.
 */
package app.video;

import androidx.annotation.NonNull;

import com.quanebex.userapp.shared.video.VideoChatViewModel;
import com.twilio.video.LocalAudioTrack;
import com.twilio.video.LocalAudioTrackPublication;
import com.twilio.video.LocalDataTrack;
import com.twilio.video.LocalDataTrackPublication;
import com.twilio.video.LocalParticipant;
import com.twilio.video.LocalVideoTrack;
import com.twilio.video.LocalVideoTrackPublication;
import com.twilio.video.NetworkQualityLevel;
import com.twilio.video.TwilioException;

import logging.AppLogger;

public final class LocalParticipantListener
        implements LocalParticipant.Listener {

    /**
     * The network-quality callback is the only place this view model is used here.
     */
    @NonNull
    public final VideoChatViewModel viewModel;

    public LocalParticipantListener(@NonNull VideoChatViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAudioTrackPublicationFailed(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalAudioTrack localAudioTrack,
            @NonNull TwilioException twilioException
    ) {
        // The channel is a static field shared with the remote listener, so the tag is set again
        // before every log call rather than relying on an earlier setting.
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // Only the event name is recorded; the TwilioException argument is not written to the log.
        channel.log("onLocalAudioTrackPublicationFailed");
    }

    @Override
    public void onAudioTrackPublished(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalAudioTrackPublication localAudioTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onLocalAudioTrackPublished");
    }

    @Override
    public void onDataTrackPublicationFailed(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalDataTrack localDataTrack,
            @NonNull TwilioException twilioException
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // Data-track events in this class only log, with no effect on the view model.
        channel.log("onLocalDataTrackPublicationFailed");
    }

    @Override
    public void onDataTrackPublished(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalDataTrackPublication localDataTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onLocalDataTrackPublished");
    }

    @Override
    public void onNetworkQualityLevelChanged(
            @NonNull LocalParticipant localParticipant,
            @NonNull NetworkQualityLevel networkQualityLevel
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        channel.log("onLocalNetworkQualityLevelChanged:: Local = " + networkQualityLevel);
        // Each new level is written as it arrives, for example NETWORK_QUALITY_LEVEL_THREE. The
        // log line above carries the same value, labelled Local.
        viewModel.getLocalNetworkQuality().setValue(networkQualityLevel);
    }

    @Override
    public void onVideoTrackPublicationFailed(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalVideoTrack localVideoTrack,
            @NonNull TwilioException twilioException
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // A failed video publication is only logged; no state in the view model changes.
        channel.log("onLocalVideoTrackPublicationFailed");
    }

    @Override
    public void onVideoTrackPublished(
            @NonNull LocalParticipant localParticipant,
            @NonNull LocalVideoTrackPublication localVideoTrackPublication
    ) {
        AppLogger.LogChannel channel = AppLogger.channel;
        channel.tag("Twilio Video");
        // A successful publication is also only logged; none of the publish callbacks read the
        // publication object.
        channel.log("onLocalVideoTrackPublished");
    }
}
