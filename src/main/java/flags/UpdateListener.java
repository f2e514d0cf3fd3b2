/*
 * Receives values and change notices; shouldRefresh returns true whatever its arguments, unless an
 * implementer overrides it.
 */
package flags;

import com.google.crypto.tink.shaded.protobuf.c1_2;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.u_2$a;

public interface UpdateListener {
    void onValue(c1_2 value);

    void onChange(u_2$a change);

    default boolean shouldRefresh(boolean z, LDContext context) {
        return true;
    }
}
