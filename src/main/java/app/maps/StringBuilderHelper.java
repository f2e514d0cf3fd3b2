/*
 * Both methods put one column into the given map under its name and return a new empty HashSet;
 * the second only forwards to the first.
 */
package app.maps;

import java.util.HashSet;
import java.util.Map;

/**
 * Schema validation helper of the generated Room databases: adds the last column of a table and
 * returns the table's (empty) foreign key set.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static <C> HashSet putAndCreateSet(Map<String, C> columns, String name, C column, int foreignKeys) {
        columns.put(name, column);
        // The int is just the initial capacity, so the set is always empty, and a negative value
        // throws IllegalArgumentException.
        return new HashSet(foreignKeys);
    }

    public static <C> HashSet putColumnAndGetForeignKeys(Map<String, C> columns, String name, C column, int foreignKeys) {
        return putAndCreateSet(columns, name, column, foreignKeys);
    }
}
