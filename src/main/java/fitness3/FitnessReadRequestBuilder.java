/*
 * Singleton that builds a fitness read request from start to end, both in milliseconds. The other
 * builder settings are the same on every call.
 */
package fitness3;

import app.jalbelio.IntervalQuery;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.vi.datasdk.model.QueryIntervalBy;

import java.util.concurrent.TimeUnit;

public final class FitnessReadRequestBuilder implements IntervalQuery {
    public static final FitnessReadRequestBuilder INSTANCE = new FitnessReadRequestBuilder();
    @Override
    public final Object queryInterval(long start, long end, QueryIntervalBy queryIntervalBy) {
        DataReadRequest.Builder builder = new DataReadRequest.Builder();
        builder.a(DataType.M);
        // The start and end times are passed through unchecked, so validating the range is left to
        // the builder.
        builder.setTimeRange(start, end, TimeUnit.MILLISECONDS);
        builder.c(TimeUnit.DAYS);
        return builder.d();
    }
}
