/*
 * Mutable holder for the allow-list and the callback that AnalyticsEventForwarder reads.
 */
package analytics;

import java.util.HashSet;

public final class EventConfig {
    public HashSet allowedEvents;
    public on.a_2.a_3 callback;
}
