/*
 * The fragment base casts its generated component to this type to reach the inject call.
 */
package app.nav.args;

import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteFragment;

public interface CreateVerificationCompleteFragmentInjector {
    void inject(CreateVerificationCompleteFragment createVerificationCompleteFragment);
}
