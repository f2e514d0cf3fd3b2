/*
 * Holds the configuration of a Dynatrace agent: which keys to include and exclude, whether it is
 * enabled and its AgentMode. It also has mutable slots for a listener and an attributes map. Each
 * instance creates its own AgentMonitor, and the constructor leaves listener and attributes null
 * for later assignment.
 */
package app.dynatrace;

import com.dynatrace.android.agent.conf.AgentMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AgentSettings {
    public final Set<String> excludedKeys;
    public final boolean enabled;
    public AgentListener listener;
    public final Set<String> includedKeys;
    public final AgentMode mode;
    public HashMap attributes;
    public final AgentMonitor monitor = new AgentMonitor();

    public AgentSettings(HashSet includedKeys, HashSet excludedKeys, boolean enabled, AgentMode mode) {
        this.includedKeys = includedKeys;
        this.excludedKeys = excludedKeys;
        this.mode = mode;
        this.enabled = enabled;
    }
}
