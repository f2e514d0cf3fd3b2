/*
 * Declares the component's member-injection method for AddPassFragment.
 */
package screens;

import com.quanebex.userapp.modules.digitalkey.AddPassFragment;

/**
 * Implemented by the fragment component; the Hilt base of AddPassFragment casts to it to inject the fragment.
 */
public interface ScreenInjector {
    void injectAddPassFragmentInjectable(AddPassFragment fragment);
}
