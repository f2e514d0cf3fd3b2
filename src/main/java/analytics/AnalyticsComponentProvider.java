/*
 * Stateless singleton factory that passes the component container to the analytics connector
 * registrar's component-building function and returns whatever that function builds.
 */
package analytics;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import rn.ComponentContainer;
import rn.ComponentFactory;

public final class AnalyticsComponentProvider implements ComponentFactory {
    public static final AnalyticsComponentProvider INSTANCE = new AnalyticsComponentProvider();
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(componentContainer);
    }
}
