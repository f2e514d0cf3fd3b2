// Stand-in for play-services-fitness's Bucket (no registry serves it).
package com.google.android.gms.fitness.data;

import java.util.List;

/** Data grouped by time or activity: p is the activity, q the data sets. */
public final class Bucket {
    public final int p;
    private final String activity;
    public final List<DataSet> q;

    public Bucket(int activityType, String activity, List<DataSet> dataSets) {
        this.p = activityType;
        this.activity = activity;
        this.q = dataSets;
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return q;
    }
}
