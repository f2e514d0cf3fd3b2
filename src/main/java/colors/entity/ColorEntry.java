/*
 * Key and value strings, both final and set once by the constructor.
 */
package colors.entity;

/**
 * Light colour row of the program engine SDK store.
 */
public final class ColorEntry {
    public final String key;
    public final String value;

    public ColorEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
