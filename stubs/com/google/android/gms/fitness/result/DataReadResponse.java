// Stand-in for play-services-fitness's DataReadResponse (no registry serves it).
package com.google.android.gms.fitness.result;

/** A history read's answer: its result holds the buckets. */
public final class DataReadResponse {
    private final DataReadResult result;

    public DataReadResponse(DataReadResult result) {
        this.result = result;
    }

    public DataReadResult getResult() {
        return result;
    }
}
