/*
 * Turns a Google Fit read response into double-valued events for the activity names a subclass
 * passes in. convert keeps the buckets whose activity is listed and flattens their data sets into
 * data points. It then makes one event per point, carrying the given event type, a start, an end
 * and a Field.C value. Request building and result mapping come from two shared singletons
 * returned by the getters, so a subclass supplies only its name list.
 */
package fitness.activity;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.DataReader;
import app.jalbelio.IntervalQuery;


import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue;

import converter.EventConverterBase;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;


public abstract class FitActivityEventSource extends EventConverterBase {
    public final List<String> activityTypes;
    public final DataReader resultMapper;
    public final DataReadRequestFactory requestFactory;

    public FitActivityEventSource(List<String> activityTypes) {
        this.activityTypes = activityTypes;
        this.resultMapper = DataReader.INSTANCE;
        this.requestFactory = DataReadRequestFactory.INSTANCE;
    }

    @Override
    public final ContextualDeliverer getResultMapper() {
        return this.resultMapper;
    }

    @Override
    public final IntervalQuery getRequestFactory() {
        return this.requestFactory;
    }

    @Override
    public final ArrayList convert(JalbeLioEventType contentType, Object response) {
        Iterable buckets = (Iterable) ((DataReadResponse) response).getResult().i;
        // keep only the buckets whose activity is one of this source's types
        ArrayList matchingBuckets = new ArrayList<>();
        for (Object item : buckets) {
            String activityName = ((Bucket) item).getActivity();
            // contains uses equals, so only exact names match. A null or unlisted activity is
            // skipped, and a response with no matches yields an empty list.
            if (activityTypes.contains(activityName)) {
                matchingBuckets.add(item);
            }
        }
        ArrayList dataSets = new ArrayList<>();
        // Points keep the response's order, grouped first by bucket and then by data set.
        for (Bucket bucket : (ArrayList<Bucket>) matchingBuckets) {
            dataSets.addAll(bucket.q);
        }
        ArrayList points = new ArrayList<>();
        for (DataSet set : (ArrayList<DataSet>) dataSets) {
            points.addAll(Collections.unmodifiableList(set.i_2));
        }
        // Presizes the list from the point count.
        ArrayList events = new ArrayList<>(points.size());
        for (DataPoint point : (ArrayList<DataPoint>) points) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            long startTime = point.d(unit);
            // The value from c gets one added before it becomes the end time, so 5000 gives an
            // event ending at 5001.
            long endTime = point.c(unit) + 1L;
            double value = point.e(Field.C).c();
            events.add(new JalbeLioEventWithDoubleValue(value, contentType, startTime, endTime));
        }
        return events;
    }
}
