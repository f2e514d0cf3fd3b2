package app.di;

import android.app.Application;

import com.quanebex.userapp.UserApp;

import component.ApplicationComponentManager;
import component.ComponentModule;
import app.provider.ValueProvider;

/**
 * Application base that owns the root component manager and injects the app once.
 */
public abstract class BaseApplication extends Application implements ValueProvider {
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentModule() {});

    @Override
    public final Object getComponent() {
        return componentManager.getComponent();
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // This call runs before injection and before super.onCreate().
        com.dynatrace.android.callback.a_2.g(this);
        if (!injected) {
            injected = true;
            ((UserAppInjector) componentManager.getComponent()).injectUserApp((UserApp) this);
        }
        super.onCreate();
    }
}
