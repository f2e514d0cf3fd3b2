// Stand-in for play-services-fitness's DataType (no registry serves it).
package com.google.android.gms.fitness.data;

/** A kind of fitness data; the constants keep the short names the app calls them by. */
public final class DataType {
    public static final DataType F = new DataType("F");
    public static final DataType G = new DataType("G");
    public static final DataType L = new DataType("L");
    public static final DataType M = new DataType("M");
    public static final DataType N = new DataType("N");
    public static final DataType Q = new DataType("Q");
    public static final DataType T = new DataType("T");
    public static final DataType W = new DataType("W");
    public static final DataType X = new DataType("X");
    public static final DataType s = new DataType("s");
    public static final DataType x = new DataType("x");
    public static final DataType y = new DataType("y");
    public static final DataType z = new DataType("z");

    private final String name;

    private DataType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives only the short letter, not the full type name that play-services-fitness reports.
        return name;
    }
}
