/*
 * Turns a Google Fit session read response into a flat list of JalbeLioEventWithIntValue events,
 * one event for each data point. The points come from all data sets of every session in the
 * response. The class is a singleton that returns the SessionRequestBuilder and SessionReader
 * singletons as its request factory and result mapper.
 */
package app.fitness;

import converter.EventConverterBase;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.vi.datasdk.model.JalbeLioEventType;
import com.vi.datasdk.model.JalbeLioEventWithIntValue;

import app.jalbelio.ContextualDeliverer;
import app.jalbelio.IntervalQuery;
import app.jalbelio.SessionReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;


public final class FitnessDataMapper extends EventConverterBase {
    /**
     * Shared instance, alongside the two static collaborators below.
     */
    public static final FitnessDataMapper INSTANCE = new FitnessDataMapper();
    public static final SessionReader converter = SessionReader.INSTANCE;
    public static final SessionRequestBuilder requestFactory = SessionRequestBuilder.INSTANCE;

    @Override
    public final ArrayList convert(JalbeLioEventType eventOfType, Object dataContained) {
        // The payload must be a SessionReadResponse; any other type throws ClassCastException.
        SessionReadResponse params = (SessionReadResponse) dataContained;
        ArrayList res = new ArrayList();
        // Outer loop over sessions. For each session it merges the points of all its data sets and
        // then maps every point to one event. The events collect in res in session order.
        Iterator<Session> itSessions = params.getResult().a.iterator();
        while (true) {
            Object result;
            if (itSessions.hasNext()) {
                Session session = itSessions.next();
                // Fetches the data sets for the current session only.
                List sets = params.getDataSet(session);
                ArrayList segments = new ArrayList();
                Iterator dataSetIterator = sets.iterator();
                while (true) {
                    if (!dataSetIterator.hasNext()) {
                        break;
                    }
                    DataSet dataSet = (DataSet) dataSetIterator.next();
                    // Points from every data set of the session are gathered into one list before
                    // any mapping.
                    segments.addAll(Collections.unmodifiableList(dataSet.i_2));
                }
                // Pre-sized because exactly one event is made per point.
                ArrayList segmentObjects = new ArrayList(segments.size());
                Iterator tmpSegment = segments.iterator();
                while (true) {
                    int segmentType;
                    if (tmpSegment.hasNext()) {
                        DataPoint segment = (DataPoint) tmpSegment.next();
                        
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        // Start and end are both read in milliseconds.
                        long startTime = segment.d(unit);
                        long endTime = segment.c(unit);
                        // The point's integer value under Field.q picks the event value through
                        // the switch below.
                        segmentType = segment.getValue(Field.q).d();
                        // Segment types 1 and 2 swap places; unknown types become -1.
                        JalbeLioEventWithIntValue eventObj = new JalbeLioEventWithIntValue(switch (segmentType) {
                            case 1 -> 2;
                            case 2 -> 1;
                            case 3 -> 3;
                            case 4 -> 4;
                            case 5 -> 5;
                            case 6 -> 6;
                            default -> -1;
                        }, eventOfType, startTime, endTime + 1);

                        // The event's end is one millisecond past the point's end. For example, a
                        // type-1 point from 1000 to 2000 ms becomes an event with value 2 spanning
                        // 1000 to 2001.
                        segmentObjects.add(eventObj);
                        continue;
                    }
                    result = segmentObjects;
                    break;
                }

                // Adds this session's events to the overall list before moving on to the next
                // session.
                res.addAll((Collection) result);
            } else {
                result = res;
                break;
            }
        }

        // An empty response, or sessions with no data sets, give an empty list.
        return res;
    }

    @Override
    public final ContextualDeliverer getResultMapper() {
        return converter;
    }

    @Override
    public final IntervalQuery getRequestFactory() {
        return requestFactory;
    }
}
