/*
 * Application base that owns the app-wide dependency component and injects the running app at
 * startup. The component is built lazily by the ApplicationComponentManager from a supplier that
 * wires five modules.
 */
package app.di;

import android.app.Application;

import com.quanebex.userapp.UserApp;

import app.di.providers.AnalyticsModule;
import appcontext.ContextModule;
import com.quanebex.userapp.hilt.NetworkModule;
import content.ContentStackModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import modules.AppModule;
import app.provider.ValueProvider;

public abstract class BaseApplication extends Application implements ValueProvider<Object> {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    // Runs when the manager first needs the component; this application instance
                    // becomes the ContextModule's context.
                    return new AppComponent(new AnalyticsModule(), new ContextModule(BaseApplication.this),
                            new ContentStackModule(), new AppModule(), new NetworkModule());
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // This call runs first, then string resources are set, then injection, and the superclass
        // onCreate comes last.
        com.dynatrace.android.callback.a_2.g(this);
        resources.StringResourcesKt.setAppResources(getResources());
        // The flag limits injection to one pass. The cast means only a UserApp subclass can start
        // without a ClassCastException.
        if (!injected) {
            injected = true;
            ((UserAppInjector) componentManager.generatedComponent()).injectUserApp((UserApp) this);
        }
        super.onCreate();
    }
}
