/*
 * Declares the media event callbacks a listener must implement on top of the player, source,
 * bandwidth and DRM listener interfaces it extends. The callbacks cover decoder setup and release,
 * input format changes, audio and video errors, dropped frames, sink underruns, first-frame
 * rendering, session changes, binding to a player, and updates to the media period queue. None of
 * these declarations has a default body, so every concrete implementer must supply them all.
 */
package app.playback;

import android.os.Looper;

import androidx.media3.exoplayer.audio.AudioSink;

import java.util.List;

public interface MediaEventListener extends player.Player.Listener, androidx.media3.exoplayer.source.j_2,
        bandwidth.BandwidthMeter.EventListener, androidx.media3.exoplayer.drm.b_2 {
    void onAudioDecoderInitialized(long initializedTimestampMs, String decoderName, long initializationDurationMs);

    void onAudioDecoderReleased(decoder.ApiResult apiResult);

    void onAudioDisabled();

    void onAudioError(Exception exception);

    void onAudioInputFormatChanged(androidx.media3.common.a_2 format, decoder.DecoderReuseEvaluation evaluation);

    void onAudioSinkInit(AudioSink.a_2 config);

    void onAudioSinkUnderrun(AudioSink.a_2 config);

    void onAudioUnderrun(int count, long elapsedMs);

    void onDecoderName(String decoderName);

    void onDecoderReleased(String decoderName);

    void onDroppedFrames(int count, long elapsedMs);

    void onDrmError(Exception exception);

    void onMediaPeriodsUpdated(List<androidx.media3.exoplayer.source.i.b_2> queue, androidx.media3.exoplayer.source.i.b_2 readingPeriodId);

    /**
     * Passes both the player and a Looper, so an implementer receives the looper alongside the
     * player it is attached to.
     */
    void onPlayerReady(player.Player currentPlayer, Looper looper);

    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onSessionChanged(PlaybackSession session);

    void onVideoDecoderInitialized(long initializedTimestampMs, String decoderName, long initializationDurationMs);

    void onVideoDisabled(decoder.ApiResult apiResult);

    void onVideoEnabled(decoder.ApiResult apiResult);

    void onVideoEnabledCounters(decoder.ApiResult apiResult);

    void onVideoError(Exception exception);

    /**
     * Unlike onDroppedFrames, which takes one elapsed duration, this variant receives separate
     * start and end times.
     */
    void onVideoFrameDropped(int count, long startMs, long endMs);

    void onVideoFrameProcessingOffset(long offsetUs);

    void onVideoInputFormatChanged(androidx.media3.common.a_2 format, decoder.DecoderReuseEvaluation evaluation);

    void release();
}
