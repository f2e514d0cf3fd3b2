/*
 * Holds a code and a copied string map; anonymous is always false.
 */
package flags;

import java.util.HashMap;
import java.util.Map;

public final class Metadata {
    public final int code;
    public final Map<String, String> properties;
    public final boolean anonymous;

    /**
     * A null map throws NullPointerException in the HashMap copy.
     */
    public Metadata(int i, HashMap hashMap) {
        this.code = i;
        // The map is copied, so later changes to the caller's map don't show here.
        this.properties = new HashMap<>(hashMap);
        this.anonymous = false;
    }
}
