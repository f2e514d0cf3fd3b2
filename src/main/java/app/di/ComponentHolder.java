/*
 * Activity-retained component builder that carries only the AppComponent. Each build makes a new
 * ComponentFactoryHolder, so every build has its own retained lifecycle.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ComponentHolder implements ActivityRetainedComponentBuilder {
    public final AppComponent component;

    public ComponentHolder(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public ComponentHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // The SavedStateHandleHolder is not stored; the call only returns this builder for
        // chaining.
        return this;
    }

    @Override
    public ComponentFactoryHolder build() {
        return new ComponentFactoryHolder(component);
    }
}
