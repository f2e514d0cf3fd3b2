/*
 * Holds thirteen values passed once at construction, each in a final field, so a config can be
 * passed around without being changed. Only anonymous is a boxed Boolean and may be null; secure,
 * background and evaluateAll are primitives and are always true or false.
 */
package flags;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.n0_2;
import analytics.events.CleverTapRequestContext;
import deviceinfo.ActivityRetainedComponent;
import components.ViewModelComponent;

public class ClientConfig {
    public final String apiKey;
    public final ActivityRetainedComponent fetcher;
    public final ViewModelComponent storage;
    public final n0_2 platform;
    public final ApiResult logger;
    public final String tag;
    public final boolean secure;
    public final LDContext context;
    public final Metadata metadata;
    public final boolean background;
    public final Boolean anonymous;
    public final CleverTapRequestContext listener;
    public final boolean evaluateAll;

    /**
     * Arguments map by position: the first String becomes apiKey and the second becomes tag; the
     * three primitive booleans become secure, background and evaluateAll, in that order.
     */
    public ClientConfig(String str, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent storage, n0_2 platform, ApiResult logger, String str2, boolean z, LDContext context, Metadata metadata, boolean z2, Boolean bool, CleverTapRequestContext listener, boolean z3) {
        this.apiKey = str;
        this.fetcher = activityRetainedComponent;
        this.storage = storage;
        this.platform = platform;
        this.logger = logger;
        this.tag = str2;
        this.secure = z;
        this.context = context;
        this.metadata = metadata;
        this.background = z2;
        this.anonymous = bool;
        this.listener = listener;
        this.evaluateAll = z3;
    }
}
