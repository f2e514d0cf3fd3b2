/*
 * Turns a fitness read response into double-valued events for EventConverterBase and exposes the
 * shared request factory and result mapper it pairs with. convert flattens every data point of
 * every data set in every bucket, keeping bucket order. It then maps each point to one event of
 * the given type.
 */
package fitness;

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

import converter.EventConverterBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;


public final class FitnessEventMapper extends EventConverterBase {
    public static final FitnessEventMapper instance = new FitnessEventMapper();
    /**
     * Both collaborators are static singletons, so every caller of the getters shares the same
     * objects.
     */
    public static final DataReadRequestFactory requestFactory = DataReadRequestFactory.instance;
    public static final DataReader resultMapper = DataReader.INSTANCE;

    @Override
    public final IntervalQuery getRequestFactory() {
        return requestFactory;
    }

    @Override
    public final ContextualDeliverer getResultMapper() {
        return resultMapper;
    }

    @Override
    public final ArrayList convert(JalbeLioEventType type, Object obj) {
        ArrayList dataPoints = new ArrayList();
        // obj must be a DataReadResponse or the cast throws ClassCastException. A response with no
        // buckets or no points yields an empty list.
        for (Bucket bucket : ((DataReadResponse) obj).getResult().getBuckets()) {
            for (DataSet set : bucket.getDataSets()) dataPoints.addAll(set.getDataPoints());
        }
        // Presized to the point count, because exactly one event is added per point.
        ArrayList arrayList = new ArrayList(dataPoints.size());
        Iterator it = dataPoints.iterator();
        while (it.hasNext()) {
            DataPoint dataPoint = (DataPoint) it.next();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            long startTime = dataPoint.d(timeUnit);
            // One millisecond is added to the end time: a point whose c returns 5000 gets endTime
            // 5001, while startTime from d is kept as is.
            long endTime = 1 + dataPoint.c(timeUnit);
            Field field = Field.U;
            // The event value comes from calling c on the point's Field.U entry.
            arrayList.add(new JalbeLioEventWithDoubleValue(dataPoint.e(field).c(), type, startTime, endTime));
        }
        return arrayList;
    }
}
