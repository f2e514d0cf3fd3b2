/*
 * The verify code base casts its generated component to this type.
 */
package app.nav.args;

import com.quanebex.userapp.modules.auth.presentation.create.VerifyCodeFragment;

public interface VerifyCodeFragmentInjector {
    void inject(VerifyCodeFragment verifyCodeFragment);
}
