/*
 * Builds a new Google Fit DataReadRequest on each call for the given time range. It calls a on the
 * builder with DataType.W and b with TimeUnit.SECONDS before the range is set.
 */
package fitness.activity;

import app.jalbelio.IntervalQuery;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.vi.datasdk.model.QueryIntervalBy;

import java.util.concurrent.TimeUnit;

public final class DataReadRequestFactory implements IntervalQuery {
    public static final DataReadRequestFactory INSTANCE = new DataReadRequestFactory();

    @Override
    public final Object queryInterval(long startMillis, long endMillis, QueryIntervalBy queryIntervalBy) {
        DataReadRequest.Builder builder = new DataReadRequest.Builder();
        builder.a(DataType.W);
        builder.b(TimeUnit.SECONDS);
        // Both bounds are read as milliseconds.
        builder.setTimeRange(startMillis, endMillis, TimeUnit.MILLISECONDS);
        return builder.d();
    }
}
