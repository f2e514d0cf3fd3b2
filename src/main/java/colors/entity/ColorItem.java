/*
 * Same shape as ColorEntry: final key and value strings set by the constructor.
 */
package colors.entity;

/**
 * Dark colour row of the program engine SDK store.
 */
public final class ColorItem {
    public final String key;
    public final String value;

    public ColorItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
