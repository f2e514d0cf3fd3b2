/*
 * Builds the DataReadRequest for an interval query through the request builder, and one shared
 * instance is exposed.
 */
package fitness;

import app.jalbelio.IntervalQuery;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.vi.datasdk.model.QueryIntervalBy;

import java.util.concurrent.TimeUnit;

public final class DataReadRequestFactory implements IntervalQuery {
    public static final DataReadRequestFactory instance = new DataReadRequestFactory();
    @Override
    public final Object queryInterval(long startTime, long endTime, QueryIntervalBy by) {
        DataReadRequest.a_2 builder = new DataReadRequest.a_2();
        builder.a(DataType.N);
        // startTime and endTime must both be in milliseconds, since they are passed with
        // TimeUnit.MILLISECONDS.
        builder.e(startTime, endTime, TimeUnit.MILLISECONDS);
        builder.c(TimeUnit.DAYS);
        return builder.d();
    }
}
