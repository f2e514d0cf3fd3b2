/*
 * Forwards an analytics event to the configured callback only when its name is in the allow-list,
 * after first translating the name through two parallel name tables. The shared EventConfig
 * supplies both the allow-list and the callback, which receives a single-entry bundle under code
 * 2.
 */
package analytics;

import android.os.Bundle;

import com.google.common.collect.ImmutableSet;

public final class AnalyticsEventForwarder implements al.a_2.a_3 {
    public final EventConfig config;
    public AnalyticsEventForwarder(EventConfig eventConfig) {
        this.config = eventConfig;
    }
    @Override
    public final void a(String type, String eventName, Bundle bundle, long millis) {
        EventConfig eventConfig = this.config;
        // Events not in the allow-list are dropped and the callback is not called.
        if (!eventConfig.allowedEvents.contains(eventName)) {
            return;
        }
        Bundle params = new Bundle();
        ImmutableSet<String> excludedEvents = Attendee.VALUE;
        String[] originals = bl.b_2.b;
        String[] replacements = bl.b_2.a;
        // Both tables are read by the same index over 33 entries, so each must hold at least 33.
        int length = Math.min(33, 33);
        // Use the mapped name of the event when it is listed in the name table
        String replacement = null;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            String original = originals[index];
            // This is a null-safe equality test, so a null event name matches a null table entry.
            // The first match wins, so a later duplicate name is never used.
            if ((eventName != null || original != null) && (eventName == null || !eventName.equals(original))) {
                index++;
            } else {
                replacement = replacements[index];
                break;
            }
        }
        if (replacement == null) {
            replacement = eventName;
        }
        params.putString("events", replacement);
        ((tn.b_2) eventConfig.callback).a(2, params);
    }
}
