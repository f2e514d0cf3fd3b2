package app.media.playback;

import android.text.TextUtils;

import java.util.Objects;

/** A description of whether a decoder can be reused for a new format. */
public final class DecoderReuseEvaluation {
    /** The name of the decoder. */
    public final String groupId;
    /** The old format. */
    public final androidx.media3.common.a_2 previousFormat;
    /** The new format. */
    public final androidx.media3.common.a_2 format;
    /**
     * Reasons for discarding the decoder; at most one of this and {@link #reuseResult} is non-zero.
     */
    public final int discardReasons;
    /** A bitmask of values indicating whether the decoder can be reused. */
    public final int reuseResult;

    public DecoderReuseEvaluation(
        final String name,
        final androidx.media3.common.a_2 oldFormat,
        final androidx.media3.common.a_2 newFormat,
        final int discardReasons,
        final int reuseResult) {
        // At most one of discardReasons and reuseResult may be non-zero, and both may be zero.
        f10.x_2.e(discardReasons == 0 || reuseResult == 0);
        if (TextUtils.isEmpty(name)) {
            // A null or empty name is rejected before any field is assigned.
            throw new IllegalArgumentException();
        }
        this.groupId = name;
        this.previousFormat = oldFormat;
        // newFormat must be non-null, and the constructor does not check oldFormat.
        this.format = Objects.requireNonNull(newFormat);
        this.discardReasons = discardReasons;
        this.reuseResult = reuseResult;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final var that = (DecoderReuseEvaluation) other;
        return discardReasons == that.discardReasons
            && reuseResult == that.reuseResult
            && groupId.equals(that.groupId)
            && previousFormat.equals(that.previousFormat)
            && format.equals(that.format);
    }

    @Override
    public int hashCode() {
        // Fields are combined in the order equals compares them. With discardReasons 0 and
        // reuseResult 1 the first two steps give 527, then 16338.
        var hash = 17;
        hash = 31 * hash + discardReasons;
        hash = 31 * hash + reuseResult;
        hash = 31 * hash + groupId.hashCode();
        hash = 31 * hash + previousFormat.hashCode();
        hash = 31 * hash + format.hashCode();
        return hash;
    }
}
