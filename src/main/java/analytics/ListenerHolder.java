/*
 * Mutable holder for the listener that ConditionalEventForwarder sends event bundles to.
 */
package analytics;

public final class ListenerHolder {
    public on.a_2.a_3 listener;
}
