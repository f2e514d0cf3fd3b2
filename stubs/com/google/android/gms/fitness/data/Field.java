// Stand-in for play-services-fitness's Field (no registry serves it).
package com.google.android.gms.fitness.data;

/** A field of a data point; the constants keep the short names the app calls them by. */
public final class Field {
    public static final Field C = new Field();
    public static final Field J = new Field();
    public static final Field U = new Field();
    public static final Field p = new Field();
    public static final Field q = new Field();

    /**
     * These fields carry no name or format.
     */
    private Field() {}
}
