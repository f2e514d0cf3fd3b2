package fitness3;

import converters.EventConverterBase;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.DataReader;
import app.jalbelio.IntervalQuery;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue;

import payloads.EventPayload;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class FitnessEventMapper extends EventConverterBase {
    public static final FitnessEventMapper INSTANCE = new FitnessEventMapper();
    public static final DataReader converter = DataReader.INSTANCE;
    public static final FitnessReadRequestBuilder requestBuilder = FitnessReadRequestBuilder.INSTANCE;
    @Override
    public final ArrayList mapDataPoints(JalbeLioEventType jalbeLioEventType, Object obj) {
        ArrayList list = com.google.gson.internal.a_2.h((EventPayload) obj);
        ArrayList events = new ArrayList(uw.l_2.J(list, 10));
        for (DataPoint dataPoint : (ArrayList<DataPoint>) list) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // One millisecond is added to the second timestamp, so a zero-length point gets a
            // nonzero span.
            events.add(new JalbeLioEventWithDoubleValue(dataPoint.e(Field.U).c(), jalbeLioEventType, dataPoint.d(timeUnit), 1 + dataPoint.c(timeUnit)));
        }
        return events;
    }
    @Override
    public final IntervalQuery getRequestBuilder() {
        return requestBuilder;
    }
    @Override
    public final ContextualDeliverer getConverter() {
        return converter;
    }
}
