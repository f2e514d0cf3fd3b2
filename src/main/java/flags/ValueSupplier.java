/*
 * Supplies one LDValue on demand through getValue, which takes no arguments.
 */
package flags;

import com.launchdarkly.sdk.LDValue;

public interface ValueSupplier {
    LDValue getValue();
}
