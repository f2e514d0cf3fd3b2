/*
 * The phone entry base casts its generated component to this type.
 */
package app.nav.args;

import com.quanebex.userapp.modules.auth.presentation.create.PhoneEntryFragment;

public interface PhoneEntryFragmentInjector {
    void inject(PhoneEntryFragment phoneEntryFragment);
}
