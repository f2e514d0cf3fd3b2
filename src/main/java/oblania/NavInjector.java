/*
 * Declares how the injection component fills the workout revisit fragment's injected members.
 */
package oblania;

import com.quanebex.userapp.modules.oblania.revisit.MeldeTraRevisitFragment;

/**
 * Member-injection entry point for the workout revisit screen.
 */
public interface NavInjector {
    void injectMeldeTraRevisitFragmentInjectable(MeldeTraRevisitFragment meldeTraRevisitFragment);
}
