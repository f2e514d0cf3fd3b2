/*
 * Builds a Google Fit session read request for the span from start to end, reading data type y,
 * with three builder flags switched on.
 */
package app.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.vi.datasdk.model.QueryIntervalBy;

import app.jalbelio.IntervalQuery;

import java.util.concurrent.TimeUnit;

public final class SessionRequestBuilder implements IntervalQuery {
    public static final SessionRequestBuilder INSTANCE = new SessionRequestBuilder();

    @Override
    public final Object queryInterval(long start, long end, QueryIntervalBy interval) {
        SessionReadRequest.Builder builder = new SessionReadRequest.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Converting MILLISECONDS to millis leaves the value unchanged, so start and end must
        // already be in milliseconds.
        builder.a = timeUnit.toMillis(start);
        builder.b = timeUnit.toMillis(end);
        builder.read(DataType.y);
        builder.e = true;
        builder.h = true;
        builder.i_2 = true;
        // Builds the request from the fields set above.
        return builder.a();
    }
}
