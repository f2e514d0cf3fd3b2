/*
 * Single-method contract for injecting dependencies into the UserApp instance.
 */
package app.di;

import com.quanebex.userapp.UserApp;

public interface UserAppInjector {
    void injectUserApp(UserApp userApp);
}
