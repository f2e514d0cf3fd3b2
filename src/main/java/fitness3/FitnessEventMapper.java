/*
 * Turns a fitness read response into double-valued events of the requested type. It also hands the
 * base converter the shared request builder and DataReader singletons, which it uses to build
 * queries and deliver results.
 */
package fitness3;

import converter.EventConverterBase;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.DataReader;
import app.jalbelio.IntervalQuery;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.data.Field;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue;


import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class FitnessEventMapper extends EventConverterBase {
    public static final FitnessEventMapper INSTANCE = new FitnessEventMapper();
    public static final DataReader converter = DataReader.INSTANCE;
    public static final FitnessReadRequestBuilder requestBuilder = FitnessReadRequestBuilder.INSTANCE;
    @Override
    public final ArrayList convert(JalbeLioEventType jalbeLioEventType, Object obj) {
        ArrayList list = new ArrayList();
        // Data points from every data set in every bucket are gathered into one flat list, in
        // bucket order.
        for (Bucket bucket : ((DataReadResponse) obj).getResult().getBuckets()) {
            for (DataSet set : bucket.getDataSets()) list.addAll(set.getDataPoints());
        }
        // The event list is presized to the number of points, since each point yields exactly one
        // event.
        ArrayList events = new ArrayList(list.size());
        for (DataPoint dataPoint : (ArrayList<DataPoint>) list) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // The last argument is the millisecond value from c plus one, so 1000 becomes 1001.
            // The first argument is the value read from field U.
            events.add(new JalbeLioEventWithDoubleValue(dataPoint.e(Field.U).c(), jalbeLioEventType, dataPoint.d(timeUnit), 1 + dataPoint.c(timeUnit)));
        }
        return events;
    }
    @Override
    public final IntervalQuery getRequestFactory() {
        return requestBuilder;
    }
    @Override
    public final ContextualDeliverer getResultMapper() {
        return converter;
    }
}
