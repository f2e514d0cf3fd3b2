package app.media.playback;

/**
 * Holds the live offset and playback speed settings used to adjust the playback speed.
 */
public final class LiveSpeedController implements PlaybackSpeedControl {

    /** The proportional control factor. */
    public final float proportionalGain;

    public final long fallbackLiveOffsetUs;

    /** The default target live offset. */
    public final long targetLiveOffsetUs;

    /** The smallest live offset the target is clamped to. */
    public long minPossibleLiveOffsetUs;

    /** The largest live offset the target is clamped to. */
    public long maxPossibleLiveOffsetUs;

    /** Overrides the computed target live offset when set. */
    public long targetLiveOffsetOverrideUs;

    /** The currently known live offset, or the unset value if unknown. */
    public long currentLiveOffsetUs;

    /** The currently configured minimum playback speed. */
    public float minSpeed;

    /** The currently configured maximum playback speed. */
    public float maxSpeed;

    /** The currently configured playback speed. */
    public float currentSpeed;

    public long lastPositionUs;

    public long lastLiveOffsetUs;

    public long speedChangeStartUs;

    /** The target live offset last computed by {@link #updateTargetLiveOffset()}. */
    public long currentTargetLiveOffsetUs;

    public long liveOffsetUs;

    /**
     * Creates a new live playback speed controller.
     *
     * @param targetLiveOffsetUs The target live offset in microseconds.
     * @param fallbackLiveOffsetUs The fallback live offset in microseconds.
     * @param proportionalGain The proportional control factor.
     */
    public LiveSpeedController(
        final long targetLiveOffsetUs, final long fallbackLiveOffsetUs, final float proportionalGain) {
        this.targetLiveOffsetUs = targetLiveOffsetUs;
        this.fallbackLiveOffsetUs = fallbackLiveOffsetUs;
        this.proportionalGain = proportionalGain;
        // -9223372036854775807L is Long.MIN_VALUE plus one and marks a value as unset throughout
        // this class. It is distinct from Long.MIN_VALUE.
        this.currentLiveOffsetUs = -9223372036854775807L;
        this.targetLiveOffsetOverrideUs = -9223372036854775807L;
        this.minPossibleLiveOffsetUs = -9223372036854775807L;
        this.maxPossibleLiveOffsetUs = -9223372036854775807L;
        // The default speed range allows 3% either side of normal speed.
        this.minSpeed = 0.97f;
        this.maxSpeed = 1.03f;
        this.currentSpeed = 1.0f;
        this.speedChangeStartUs = -9223372036854775807L;
        this.currentTargetLiveOffsetUs = -9223372036854775807L;
        this.liveOffsetUs = -9223372036854775807L;
        this.lastPositionUs = -9223372036854775807L;
        this.lastLiveOffsetUs = -9223372036854775807L;
    }

    /** Updates the target live offset and resets the tracked positions when it changes. */
    public final void updateTargetLiveOffset() {
        // The target stays unset while the current live offset is unknown, even when an override
        // is set.
        var newTargetLiveOffsetUs = -9223372036854775807L;
        if (currentLiveOffsetUs != -9223372036854775807L) {
            if (targetLiveOffsetOverrideUs != -9223372036854775807L) {
                // An override is used as is and is never clamped to the min or max bounds.
                newTargetLiveOffsetUs = targetLiveOffsetOverrideUs;
            } else {
                newTargetLiveOffsetUs = currentLiveOffsetUs;
                // Each bound applies only when set, so 8_000_000 with a min of 10_000_000 becomes
                // 10_000_000. The max is checked second and wins if it is below the min.
                if (minPossibleLiveOffsetUs != -9223372036854775807L && newTargetLiveOffsetUs < minPossibleLiveOffsetUs) {
                    newTargetLiveOffsetUs = minPossibleLiveOffsetUs;
                }
                if (maxPossibleLiveOffsetUs != -9223372036854775807L && newTargetLiveOffsetUs > maxPossibleLiveOffsetUs) {
                    newTargetLiveOffsetUs = maxPossibleLiveOffsetUs;
                }
            }
        }
        // An unchanged target keeps the tracked history. A change copies the target into
        // liveOffsetUs and resets the last position, last offset and speed change start to unset.
        if (currentTargetLiveOffsetUs == newTargetLiveOffsetUs) {
            return;
        }
        currentTargetLiveOffsetUs = newTargetLiveOffsetUs;
        liveOffsetUs = newTargetLiveOffsetUs;
        lastPositionUs = -9223372036854775807L;
        lastLiveOffsetUs = -9223372036854775807L;
        speedChangeStartUs = -9223372036854775807L;
    }
}
