/*
 * The auth method base casts its generated component to this type.
 */
package app.nav.args;

import com.quanebex.userapp.modules.auth.presentation.create.SelectAuthMethodFragment;

public interface SelectAuthMethodFragmentInjector {
    void inject(SelectAuthMethodFragment selectAuthMethodFragment);
}
