/*
 * Defines the listener contract for player events, with every callback defaulting to a no-op, plus
 * two value types that travel with those callbacks. EventTime records when and where an event
 * happened, both for the timeline position the event concerns and for what the player was on at
 * that moment. EventSet pairs a set of event flags with the EventTime recorded for each flag.
 * onEvents receives an EventSet so a listener can test several flags in one call and fetch their
 * times.
 */
package app.playback;

import android.util.SparseArray;

import androidx.media3.common.PlaybackException;

import java.util.Arrays;

public interface PlayerEventListener {

    final class EventSet {
        /**
         * Holds one EventTime per flag, keyed by flag value and appended in the order the flag set
         * yields them by position.
         */
        public final SparseArray<EventTime> eventTimes;

        public final player.FlagSet flags;

        /**
         * Walks the flags by position. For each flag value it looks up the matching time in
         * eventTimesByKey and appends it. Every flag must have an entry, or the getClass() call
         * throws NullPointerException. Example: flags {3, 7} with a map holding both keys yield a
         * two-entry array; a map missing 7 makes construction fail.
         */
        public EventSet(player.FlagSet flags, SparseArray<EventTime> eventTimesByKey) {
            this.flags = flags;
            // Sized to the flag count, because exactly one entry is appended per flag.
            SparseArray<EventTime> times = new SparseArray<>(flags.flags.size());
            for (int i = 0; i < flags.flags.size(); i++) {
                int key = flags.get(i);
                EventTime eventTime = eventTimesByKey.get(key);
                eventTime.getClass();
                // SparseArray.append is fastest when keys arrive in ascending order; out-of-order
                // keys are still stored correctly.
                times.append(key, eventTime);
            }
            this.eventTimes = times;
        }

        /**
         * Passes i straight to the flag collection's get, which answers with a boolean. The
         * constructor, by contrast, reads flags through flags.get(i) by position.
         */
        public final boolean contains(int i) {
            return this.flags.flags.get(i);
        }
    }

    /**
     * An immutable record of one event: the realtime clock; the timeline, window, media period and
     * position the event belongs to; the timeline, window, period and position current in the
     * player; and the total buffered duration.
     */
    final class EventTime {
        public final androidx.media3.exoplayer.source.i.b_2 currentMediaPeriodId;
        public final long currentPositionMs;
        public final player.Timeline currentTimeline;
        public final int currentWindowIndex;
        public final long eventPositionMs;
        public final androidx.media3.exoplayer.source.i.b_2 mediaPeriodId;
        public final long realtimeMs;
        public final long totalBufferedDurationMs;
        public final player.Timeline timeline;
        public final int windowIndex;

        public EventTime(long realtimeMs, player.Timeline timeline, int windowIndex, androidx.media3.exoplayer.source.i.b_2 mediaPeriodId, long eventPositionMs, player.Timeline currentTimeline, int currentWindowIndex, androidx.media3.exoplayer.source.i.b_2 currentMediaPeriodId, long currentPositionMs, long totalBufferedDurationMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        /**
         * Value equality over all ten fields. The primitives are compared directly, and the
         * timelines and period ids are compared through objectsEqual.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || EventTime.class != obj.getClass()) {
                return false;
            }
            EventTime eventTime = (EventTime) obj;
            return this.realtimeMs == eventTime.realtimeMs && this.windowIndex == eventTime.windowIndex && this.eventPositionMs == eventTime.eventPositionMs && this.currentWindowIndex == eventTime.currentWindowIndex && this.currentPositionMs == eventTime.currentPositionMs && this.totalBufferedDurationMs == eventTime.totalBufferedDurationMs && common.SharedFlowViews.objectsEqual(this.timeline, eventTime.timeline) && common.SharedFlowViews.objectsEqual(this.mediaPeriodId, eventTime.mediaPeriodId) && common.SharedFlowViews.objectsEqual(this.currentTimeline, eventTime.currentTimeline) && common.SharedFlowViews.objectsEqual(this.currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        /**
         * Hashes the same ten fields that equals compares, in constructor order, with primitives
         * boxed for Arrays.hashCode. This keeps it consistent with equals as long as objectsEqual
         * agrees with each field's own equality.
         */
        @Override
        public final int hashCode() {
            Object[] objArr = {Long.valueOf(this.realtimeMs), this.timeline, Integer.valueOf(this.windowIndex), this.mediaPeriodId, Long.valueOf(this.eventPositionMs), this.currentTimeline, Integer.valueOf(this.currentWindowIndex), this.currentMediaPeriodId, Long.valueOf(this.currentPositionMs), Long.valueOf(this.totalBufferedDurationMs)};
            return Arrays.hashCode(objArr);
        }
    }

    /**
     * Every callback has an empty default body, so an implementer overrides only the ones it
     * needs.
     */
    default void onLoadStarted(EventTime eventTime, loading.MediaLoadData loadErrorHandlingPolicy) {}

    default void onDrmSessionError(loading.MediaLoadData mediaLoadData) {}

    default void onPlayerError(PlaybackException error) {}

    default void onPlayerStateChanged(int playbackState) {}

    default void onPositionDiscontinuity(EventTime eventTime, int what, long rebufferMs) {}

    default void onDecoderDisabled(decoder.ApiResult decoderCounters) {}

    default void onTracksChanged(player.VideoSize videoSize) {}

    default void onEvents(player.Player currentPlayer, EventSet events) {}
}
