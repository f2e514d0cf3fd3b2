// Stand-in for play-services-fitness's HistoryClient (no registry serves it): inserts into and reads from the
// fitness store (Fitness.Store).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HistoryClient {
    private static final TimeUnit MS = TimeUnit.MILLISECONDS;
    private final Fitness.Store store;

    HistoryClient(Fitness.Store store) {
        this.store = store;
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (store) {
            store.history.add(dataSet);
        }
        return Tasks.forResult(null);
    }

    /**
     * The points of the request's types that start in its time range, in buckets: of the bucket duration (by
     * time); one for each activity segment (DataType.x) of at least the minimum duration, with the points that
     * start in it, and one "unknown" with the rest (by activity segment); else one "unknown" for the whole range.
     * A bucket holds, for each stored data set of those types, its points in the bucket.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(MS), end = request.getEndTime(MS);
        List<DataSet> all = store.all(), sets = new ArrayList<>();
        for (DataSet set : all) {
            if (request.getDataTypes().contains(set.b.a)) sets.add(set);
        }
        List<Bucket> buckets = new ArrayList<>();
        if (request.getBucketType() == DataReadRequest.BY_TIME) {
            for (long from = start; from <= end; from += request.getBucketDuration(MS)) {
                // These buckets hold the raw points of the requested types, whereas the library
                // fills buckets with the aggregate types asked for, such as summed step counts.
                buckets.add(bucket("unknown", sets, from, Math.min(from + request.getBucketDuration(MS), end + 1)));
            }
        } else if (request.getBucketType() == DataReadRequest.BY_ACTIVITY_SEGMENT) {
            List<DataPoint> segments = new ArrayList<>();
            for (DataSet set : all) {
                if (set.b.a != DataType.x) continue;
                for (DataPoint segment : inRange(set, start, end + 1)) {
                    if (segment.c(MS) - segment.d(MS) >= request.getBucketDuration(MS)) segments.add(segment);
                }
            }
            for (DataPoint segment : segments) buckets.add(bucket(segment.getValue(Field.p).asActivity(), sets, segment.d(MS), Math.min(segment.c(MS), end + 1)));
            List<DataSet> unknown = new ArrayList<>();
            for (DataSet set : sets) {
                List<DataPoint> points = inRange(set, start, end + 1);
                points.removeIf(p -> segments.stream().anyMatch(s -> p.d(MS) >= s.d(MS) && p.d(MS) < s.c(MS)));
                unknown.add(DataSet.builder(set.b).addAll(points).build());
            }
            buckets.add(new Bucket(0, "unknown", unknown));
        } else {
            // Without bucketing the points still come back inside one bucket; the library returns
            // them as the response's data sets, with no buckets.
            buckets.add(bucket("unknown", sets, start, end + 1));
        }
        return Tasks.forResult(new DataReadResponse(new DataReadResult(buckets)));
    }

    private static Bucket bucket(String activity, List<DataSet> sets, long from, long to) {
        List<DataSet> inBucket = new ArrayList<>();
        for (DataSet set : sets) inBucket.add(DataSet.builder(set.b).addAll(inRange(set, from, to)).build());
        return new Bucket(0, activity, inBucket);
    }

    /** The set's points that start at or after from and before to (milliseconds). */
    private static List<DataPoint> inRange(DataSet set, long from, long to) {
        List<DataPoint> points = new ArrayList<>();
        for (DataPoint point : set.i_2) {
            long at = point.d(MS);
            if (at >= from && at < to) points.add(point);
        }
        return points;
    }
}
