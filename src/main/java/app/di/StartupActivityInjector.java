/*
 * Single-method contract for injecting dependencies into a StartupActivity instance.
 */
package app.di;

import com.quanebex.userapp.StartupActivity;

public interface StartupActivityInjector {
    void injectStartupActivity(StartupActivity startupActivity);
}
