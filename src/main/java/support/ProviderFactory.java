/*
 * Wraps the component's switching provider for one binding id in Dagger's DoubleCheck, which
 * caches the first instance it builds.
 */
package support;

import app.di.AppComponent;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Makes the app component's singleton providers: each binding is built once, on first use.
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(AppComponent component, int id) {
        // The id selects the binding inside SwitchingProvider; DoubleCheck builds it once, even
        // under concurrent first calls.
        return DoubleCheck.provider(new AppComponent.SwitchingProvider<T>(component, id));
    }
}
