/*
 * Combines a listener event whose invoke only null-checks the listener, an extractors factory that
 * supplies no extractors, and static helpers for hashing, paging and string building; the
 * constructor ignores its arguments.
 */
package app.playback;

public final class MiscHelper implements util.ListenerSet.Event, extractor.ExtractorsFactory {

    public MiscHelper(PlayerEventListener.EventTime eventTime, loading.LoadEventInfo loadEventInfo, loading.MediaLoadData mediaLoadData) {}

    /**
     * Computes (hash + seed) * multiplier in int arithmetic, wrapping on overflow; a null value
     * throws NullPointerException.
     */
    public static int combineHash(style.StyleValue value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }

    public static reactive.Stream pageAt(paging.PageSource source, int index) {
        return reactive.Streams.from(new paging.PageSource.Page<>(source, index));
    }

    public static String concat(String prefix, float value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Returns a new empty array, so a consumer of this factory has no extractor to try.
     */
    @Override
    public extractor.Extractor[] createExtractors() {
        return new extractor.Extractor[0];
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
