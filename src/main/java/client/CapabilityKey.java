package client;

/**
 * Key of a capability in the engine capabilities map.
 */
public interface CapabilityKey<T> {
}
