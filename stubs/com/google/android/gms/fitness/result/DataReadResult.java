// Stand-in for play-services-fitness's DataReadResult (no registry serves it).
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

/** The buckets of a history read; i holds them. */
public final class DataReadResult {
    public final List<Bucket> i;

    public DataReadResult(List<Bucket> buckets) {
        this.i = buckets;
    }

    public List<Bucket> getBuckets() {
        return i;
    }
}
