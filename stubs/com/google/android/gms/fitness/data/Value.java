// Stand-in for play-services-fitness's Value (no registry serves it).
package com.google.android.gms.fitness.data;

/** The value of one field of a data point. */
public final class Value {
    private final float number;

    Value(float number) {
        this.number = number;
    }

    /** As a whole number. */
    public int d() {
        return (int) number;
    }

    /** As a float. */
    public float c() {
        return number;
    }
}
