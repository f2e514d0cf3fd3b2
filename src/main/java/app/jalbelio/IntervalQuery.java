/*
 * Returns a T for the range from start to end, using the given QueryIntervalBy.
 */
package app.jalbelio;

import com.vi.datasdk.model.QueryIntervalBy;

public interface IntervalQuery<T> {
    T queryInterval(long start, long end, QueryIntervalBy by);
}
