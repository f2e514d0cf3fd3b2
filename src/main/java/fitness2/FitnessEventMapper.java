/*
 * Flattens every data point from every data set of every bucket in a DataReadResponse into one
 * list, then turns each point into a JalbeLioEventWithDoubleValue tagged with the given event
 * type. The two timestamps come from the point's d and c calls in milliseconds, and the value
 * comes from field Field.U. getRequestFactory and getResultMapper return the shared singletons
 * ReadRequestFactory.instance and DataReader.INSTANCE, so each caller gets the same objects.
 */
package fitness2;


import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.data.Field;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue;

import converter.EventConverterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.DataReader;
import app.jalbelio.IntervalQuery;


public final class FitnessEventMapper extends EventConverterBase {
    public static final FitnessEventMapper instance = new FitnessEventMapper();
    public static final DataReader converter = DataReader.INSTANCE;
    public static final ReadRequestFactory requestFactory = ReadRequestFactory.instance;

    @Override
    public final ArrayList convert(JalbeLioEventType event, Object arg) {
        // The argument must be a DataReadResponse, or the cast throws ClassCastException.
        List<DataPoint> dataSets = new ArrayList<>();
        // Buckets and their data sets are walked in response order; a response with no buckets or
        // no points gives an empty result list.
        for (Bucket bucket : ((DataReadResponse) arg).getResult().getBuckets()) {
            for (DataSet set : bucket.getDataSets()) dataSets.addAll(set.getDataPoints());
        }

        // Sizes the list from the data points.
        ArrayList events = new ArrayList<>(dataSets.size());
        for (DataPoint dataPoint : dataSets) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            long start = dataPoint.d(unit);
            // The end bound is one past what c returns, for example 1000 becomes 1001, so finish
            // is always greater than that reading.
            long finish = dataPoint.c(unit) + 1;
            Field field = Field.U;
            double value = dataPoint.e(field).c();
            events.add(new JalbeLioEventWithDoubleValue(value, event, start, finish));
        }
        return events;
    }

    @Override
    public final IntervalQuery getRequestFactory() {
        return requestFactory;
    }

    @Override
    public final ContextualDeliverer getResultMapper() {
        return converter;
    }
}
