/*
 * Wraps a string-to-string map, which is kept by reference rather than copied.
 */
package idx;

import java.util.Map;

public final class Properties {
    public final Map<String, String> values;

    public Properties(Map<String, String> map) {
        this.values = map;
    }
}
