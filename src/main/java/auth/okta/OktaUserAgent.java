/*
 * Keeps a process-wide set of user-agent parts in insertion order and a volatile string derived
 * from them; the static block seeds one entry.
 */
package auth.okta;

import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class OktaUserAgent {
    public static final Set<String> userAgents = Collections.synchronizedSet(new LinkedHashSet<>());
    public static volatile String userAgent = "";

    static {
        userAgents.clear();
        userAgents.add("okta-auth-foundation-kotlin/2.0.2");
        updateUserAgent();
    }

    /**
     * This must run again after any change to userAgents, because userAgent is not recomputed
     * otherwise. The result ends with " Android/" and the SDK level.
     */
    public static void updateUserAgent() {
        String joinedUserAgents = kotlin.collections.d_2.g0(kotlin.collections.d_2.x0(userAgents), " ", null, null, 0, null, 62);
        userAgent = joinedUserAgents + " Android/" + Build.VERSION.SDK_INT;
    }
}
