/*
 * Serves as Hilt's service component builder. service() ignores the service and returns this
 * builder, and each build() makes a new ServiceInjector from the stored app component.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component from the app component.
 */
public final class ServiceComponentHolder implements ServiceComponentBuilder {
    public final AppComponent appComponent;

    public ServiceComponentHolder(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentHolder service(Service service) {
        return this;
    }

    @Override
    public ServiceInjector build() {
        return new ServiceInjector(appComponent);
    }
}
