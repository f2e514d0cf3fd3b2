/*
 * Fragment component builder that keeps the AppComponent and the activity-level UserAppComponent.
 * Each build makes a FragmentInjector from that pair.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ScopedHolder implements FragmentComponentBuilder {
    public final AppComponent component;
    public final UserAppComponent factory;

    public ScopedHolder(AppComponent appComponent, ComponentFactoryHolder componentFactoryHolder, UserAppComponent userAppComponent) {
        this.component = appComponent;
        this.factory = userAppComponent;
    }

    @Override
    public ScopedHolder fragment(Fragment fragment) {
        // The Fragment argument is not stored; this only returns the builder for chaining.
        return this;
    }

    @Override
    public FragmentInjector build() {
        // Every FragmentInjector built here shares the same UserAppComponent, so fragments of one
        // activity reach one activity-level component.
        return new FragmentInjector(component, factory);
    }
}
