package client;

import attributes.AttributeKey;

import io.ktor.client.plugins.j_2;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Keys of some capabilities that engines can provide to plugins.
 */
public final class EngineCapabilities {
    /**
     * Attribute key under which the map of engine capabilities is stored.
     */
    public static final AttributeKey<Map<CapabilityKey<?>, Object>> engineCapabilitiesKey = new AttributeKey<>("EngineCapabilities");
    /**
     * An immutable one-element set; adding to it throws UnsupportedOperationException.
     */
    public static final Set<j_2.b_2> requiredPlugins = Collections.singleton(j_2.d);
}
