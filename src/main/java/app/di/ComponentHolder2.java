package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component from the app component.
 */
public final class ComponentHolder2 implements ServiceComponentBuilder {
    public final AppComponent appComponent;

    public ComponentHolder2(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ComponentHolder2 service(Service service) {
        return this;
    }

    @Override
    public ServiceInjector build() {
        return new ServiceInjector(appComponent);
    }
}
