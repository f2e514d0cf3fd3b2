// Stand-in for play-services-fitness's Value (no registry serves it).
package com.google.android.gms.fitness.data;

/** The value of one field of a data point. */
public final class Value {
    private final float number;
    private final String activity;

    Value(float number) {
        this.number = number;
        this.activity = null;
    }

    Value(String activity) {
        this.number = 0;
        this.activity = activity;
    }

    /** As an activity's name. */
    public String asActivity() {
        return activity;
    }

    /** As a whole number. */
    public int d() {
        // Truncates any float; the library throws unless the value is an int.
        return (int) number;
    }

    /** As a float. */
    public float c() {
        return number;
    }
}
