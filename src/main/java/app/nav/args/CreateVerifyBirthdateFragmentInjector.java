/*
 * The birthdate fragment base casts its generated component to this type and calls inject once.
 */
package app.nav.args;

import com.quanebex.userapp.modules.auth.presentation.create.CreateVerifyBirthdateFragment;

public interface CreateVerifyBirthdateFragmentInjector {
    void inject(CreateVerifyBirthdateFragment createVerifyBirthdateFragment);
}
