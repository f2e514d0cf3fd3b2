/*
 * Injection entry point that the login base fragment casts its generated component to.
 */
package app.auth.login;

import com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginFragment;

public interface LoginFragmentInjector {
    void injectPasswordLoginFragment(PasswordLoginFragment fragment);
}
