/*
 * Builds a new DataReadRequest on each call for the start to end range read as milliseconds. It
 * sets DataType.L through a and TimeUnit.DAYS through c before building, and it ignores queryBy.
 */
package fitness2;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.vi.datasdk.model.QueryIntervalBy;

import java.util.concurrent.TimeUnit;

import app.jalbelio.IntervalQuery;

public final class ReadRequestFactory implements IntervalQuery {
    public static final ReadRequestFactory instance = new ReadRequestFactory();

    @Override
    public final Object queryInterval(long start, long end, QueryIntervalBy queryBy) {
        DataReadRequest.Builder builder = new DataReadRequest.Builder();
        builder.a(DataType.L);
        builder.setTimeRange(start, end, TimeUnit.MILLISECONDS);
        builder.c(TimeUnit.DAYS);
        return builder.build();
    }
}
