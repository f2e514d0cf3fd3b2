package fitness2;

import collectionutil.CollectionMapHelper;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue;

import converters.EventConverterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.DataReader;
import app.jalbelio.IntervalQuery;

import results.FitReadResponse;

public final class FitnessEventMapper extends EventConverterBase {
    public static final FitnessEventMapper instance = new FitnessEventMapper();
    public static final DataReader converter = DataReader.INSTANCE;
    public static final ReadRequestFactory requestFactory = ReadRequestFactory.instance;

    @Override
    public final ArrayList mapEvents(JalbeLioEventType event, Object arg) {
        // The argument must be a FitReadResponse, or the cast throws ClassCastException.
        FitReadResponse response = (FitReadResponse) arg;
        List<DataPoint> dataSets = com.google.gson.internal.a_2.h(response);

        // Sizes the list from the data points, using the default of 10 when no size is known.
        ArrayList events = new ArrayList<>(CollectionMapHelper.sizeOrDefault(dataSets, 10));
        for (DataPoint dataPoint : dataSets) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Start and end are both read in milliseconds, the unit of the built event.
            long start = dataPoint.d(unit);
            // One millisecond is added, so an instant point still spans a nonzero interval, e.g.
            // 1000 to 1001.
            long finish = dataPoint.c(unit) + 1;
            Field field = Field.U;
            // Each data point gives exactly one event carrying its field's double value.
            double value = dataPoint.e(field).c();
            events.add(new JalbeLioEventWithDoubleValue(value, event, start, finish));
        }
        return events;
    }

    @Override
    public final IntervalQuery intervalQuery() {
        return requestFactory;
    }

    @Override
    public final ContextualDeliverer deliverer() {
        return converter;
    }
}
