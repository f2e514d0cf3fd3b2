/*
 * Activity component builder holding the AppComponent and the activity-retained holder. Each build
 * creates a new UserAppComponent from that pair.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ScopedDependencies implements ActivityComponentBuilder {
    public final AppComponent component;
    public final ComponentFactoryHolder converter;

    public ScopedDependencies(AppComponent appComponent, ComponentFactoryHolder componentFactoryHolder) {
        this.component = appComponent;
        // The field named converter holds the retained holder; UserAppComponent later passes it to
        // view-model builders.
        this.converter = componentFactoryHolder;
    }

    @Override
    public ScopedDependencies activity(Activity activity) {
        // The Activity is not kept, so build depends only on the two stored references.
        return this;
    }

    @Override
    public UserAppComponent build() {
        return new UserAppComponent(component, converter);
    }
}
