/*
 * Base for playback renderers that keeps the lifecycle state and the current sample stream, and
 * leaves stream changes, position resets and disabling to subclasses. The state field moves from 0
 * to 1 through enable, from 1 to 2 through start, back to 1 through stop and to 0 through disable;
 * reset and release are made with state 0. Each transition passes its expected starting state to
 * f10.x_2.m before changing anything. Subclasses read samples through readSource, which shifts
 * sample and format times by streamOffsetUs and tracks in readingPositionUs how far the stream has
 * been read. Long.MIN_VALUE in readingPositionUs marks the end of the stream, and it is what
 * isEnded reports.
 */
package app.media.playback;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.io.IOException;

public abstract class BaseRenderer implements Renderer, RendererCapabilities {
    public final int trackType;
    public RendererConfiguration configuration;
    public c6.p1_2 playerId;
    public int rendererIndex;
    /**
     * Lifecycle state: 0 after construction or disable, 1 after enable or stop, 2 after start.
     */
    public int state;
    public n6.r_2 sampleStream;
    public androidx.media3.common.a_2[] streamFormats;
    /**
     * Added to each sample time and to the format field q by readSource; it is replaced on every
     * replaceStream.
     */
    public long streamOffsetUs;
    public long lastResetPositionUs;
    /**
     * Largest sample time read so far, offset included, or Long.MIN_VALUE once the end has been
     * read.
     */
    public long readingPositionUs;
    public u5.b_2 clock;
    public boolean streamIsFinal;
    /**
     * Set while createRendererException queries supportsFormat, so a nested call skips that query.
     */
    public boolean isHandlingError;
    public final FormatHolder buffer;
    public RendererCapabilities.Listener listener;
    public final Object lock = new Object();
    public r5.a0_2 playbackParameters;

    public BaseRenderer(final int track) {
        trackType = track;
        buffer = new FormatHolder(0);
        // Starting at Long.MIN_VALUE makes isEnded true until enable sets a real position.
        readingPositionUs = Long.MIN_VALUE;
        playbackParameters = r5.a0_2.a;
    }

    @Override
    public final int getTrackType() {
        return trackType;
    }

    @Override
    public int getAdaptiveSupport() throws ExoPlaybackException {
        return 0;
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public final void setPlaybackParameters(final r5.a0_2 playbackParameters) {
        // The stored parameters are replaced only when u5.c0_2.a returns false for the old and new
        // pair.
        if (!u5.c0_2.a(this.playbackParameters, playbackParameters)) {
            this.playbackParameters = playbackParameters;
        }
    }

    @Override
    public void handleMessage(final int what, final Object object) throws ExoPlaybackException {
    }

    @Override
    public final BaseRenderer getCapabilities() {
        return this;
    }

    @Override
    public final void enable(final RendererConfiguration configuration, final androidx.media3.common.a_2[] formats, final n6.r_2 stream, final boolean joining, final boolean mayRenderStartOfStream, final long positionUs, final long offsetUs, final androidx.media3.exoplayer.source.i.b_2 mediaPeriodId) throws ExoPlaybackException {
        f10.x_2.m(state == 0);
        this.configuration = configuration;
        state = 1;
        // onEnabled runs while sampleStream is still null, before replaceStream attaches the
        // stream, formats and offset.
        onEnabled(joining, mayRenderStartOfStream);
        replaceStream(formats, stream, positionUs, offsetUs, mediaPeriodId);
        // These fields are set after replaceStream and override any position it set;
        // onPositionReset runs last so it sees them. For example, enable at positionUs 5,000,000
        // leaves both positions at 5,000,000.
        streamIsFinal = false;
        lastResetPositionUs = positionUs;
        readingPositionUs = positionUs;
        onPositionReset(positionUs, joining);
    }

    @Override
    public final void start() throws ExoPlaybackException {
        f10.x_2.m(state == 1);
        state = 2;
        onStarted();
    }

    @Override
    public final void replaceStream(final androidx.media3.common.a_2[] formats, final n6.r_2 stream, final long positionUs, final long offsetUs, final androidx.media3.exoplayer.source.i.b_2 mediaPeriodId) throws ExoPlaybackException {
        // A new stream is accepted only while the current one is not marked final.
        f10.x_2.m(!streamIsFinal);
        sampleStream = stream;
        // The current reading position is kept, and positionUs is taken only when the previous
        // stream was read to its end.
        if (readingPositionUs == Long.MIN_VALUE) {
            readingPositionUs = positionUs;
        }
        streamFormats = formats;
        streamOffsetUs = offsetUs;
        onStreamChanged(formats, positionUs, offsetUs);
    }

    @Override
    public final n6.r_2 getSampleStream() {
        return sampleStream;
    }

    @Override
    public final long getReadingPositionUs() {
        return readingPositionUs;
    }

    @Override
    public final void setCurrentStreamFinal() {
        streamIsFinal = true;
    }

    @Override
    public final boolean isStreamFinal() {
        return streamIsFinal;
    }

    @Override
    public final void maybeThrowStreamError() throws IOException {
        // sampleStream is null before enable and after disable, so this call needs an enabled
        // renderer.
        sampleStream.b();
    }

    @Override
    public final void resetPosition(final long positionUs) throws ExoPlaybackException {
        // Clearing the final flag lets the stream be replaced again, and readSource returns -3
        // rather than -4 at the end until setCurrentStreamFinal is called again.
        streamIsFinal = false;
        lastResetPositionUs = positionUs;
        readingPositionUs = positionUs;
        onPositionReset(positionUs, false);
    }

    @Override
    public boolean isReady() {
        return isEnded();
    }

    @Override
    public final boolean isEnded() {
        return readingPositionUs == Long.MIN_VALUE;
    }

    @Override
    public final void stop() {
        f10.x_2.m(state == 2);
        state = 1;
        onStopped();
    }

    @Override
    public final void disable() {
        f10.x_2.m(state == 1);
        // After the stream and formats are dropped here, readSource and maybeThrowStreamError need
        // a later enable.
        buffer.clear();
        state = 0;
        sampleStream = null;
        streamFormats = null;
        streamIsFinal = false;
        onDisabled();
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void reset() {
        f10.x_2.m(state == 0);
        buffer.clear();
        onReset();
    }

    @Override
    public final void release() {
        f10.x_2.m(state == 0);
        onRelease();
    }

    @Override
    public final void init(final int id, final c6.p1_2 playerId, final u5.b_2 clock) {
        this.rendererIndex = id;
        this.playerId = playerId;
        this.clock = clock;
        onInit();
    }

    public void onEnabled(final boolean joining, final boolean mayRenderStartOfStream) throws ExoPlaybackException {
    }

    public abstract void onStreamChanged(androidx.media3.common.a_2[] formats, long startPositionUs, long offsetUs) throws ExoPlaybackException;

    public abstract void onPositionReset(long positionUs, boolean joining) throws ExoPlaybackException;

    public abstract void onDisabled();

    public void onReset() {
    }

    public void onInit() {}

    public final ExoPlaybackException createRendererException(final int errorCodeOrdinal, final androidx.media3.common.a_2 format, final Exception cause, final boolean isRecoverable) {
        // 4 is the value reported when no format is given, when a nested call is in progress, or
        // when supportsFormat throws.
        var formatSupport = 4;
        if (format != null && !isHandlingError) {
            // The flag stops supportsFormat from leading back into this method and querying again.
            isHandlingError = true;
            try {
                formatSupport = supportsFormat(format);
            } catch (ExoPlaybackException e) {
                // Keep the default support value.
            } finally {
                isHandlingError = false;
            }
            // Only the low three bits of the result are kept; for example, a support value of 27
            // (binary 11011) becomes 3.
            formatSupport &= 7;
        }
        return new ExoPlaybackException(1, cause, errorCodeOrdinal, getName(), rendererIndex, format, formatSupport, isRecoverable);
    }

    public final ExoPlaybackException createDecoderQueryException(final MediaCodecUtil.DecoderQueryException cause, final androidx.media3.common.a_2 format) {
        // Decoder query failures use error code 4002 and are never recoverable.
        return createRendererException(4002, format, cause, false);
    }

    public final int readSource(final FormatHolder formatHolder, final DecoderInputBuffer buffer, final int readFlags) {
        // Only results -4 and -5 change times below; every result is returned unchanged.
        final int result = sampleStream.d(formatHolder, buffer, readFlags);
        switch (result) {
            case -4:
                if (buffer.j(4)) {
                    // When j(4) is true, Long.MIN_VALUE makes isEnded true as soon as this input
                    // is read, even before the stream is final.
                    readingPositionUs = Long.MIN_VALUE;
                    // An end of stream is only reported once the stream is final.
                    return streamIsFinal ? -4 : -3;
                }
                else {
                    // The buffer's s field is shifted in place; for example, s of 40,000 with an
                    // offset of 1,000,000 becomes 1,040,000, and readingPositionUs only ever moves
                    // forward.
                    buffer.s += streamOffsetUs;
                    long timeUs = buffer.s;
                    readingPositionUs = Math.max(readingPositionUs, timeUs);
                }
                break;
            case -5: {
                final androidx.media3.common.a_2 format = (androidx.media3.common.a_2) formatHolder.format;
                // A q of Long.MAX_VALUE is left as is; otherwise a copy with p set to q plus the
                // offset replaces the holder's format, so q of 0 with an offset of 2,000,000 gives
                // 2,000,000.
                if (format.q != Long.MAX_VALUE) {
                    final androidx.media3.common.a_2.a_3 builder = format.a();
                    builder.p = format.q + streamOffsetUs;
                    formatHolder.format = builder.a();
                }
                break;
            }
        }
        return result;
    }

    public void onStarted() throws ExoPlaybackException {
    }

    public void onStopped() {
    }

    public void onRelease() {
    }
}
