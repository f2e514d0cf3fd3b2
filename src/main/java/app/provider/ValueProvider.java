/*
 * Hilt component manager whose generatedComponent returns a component of type T.
 */
package app.provider;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ValueProvider<T> extends GeneratedComponentManager<T> {
    T generatedComponent();
}
