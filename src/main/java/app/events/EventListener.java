/*
 * Callback with no arguments, run by ActionDispatcher on each dispatch.
 */
package app.events;

public interface EventListener {
    void onEvent();
}
