/*
 * Injection entry point that the player base fragment casts its generated component to.
 */
package app.workout.ui;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;

public interface OblaNiaFragmentInjector {
    void injectOblaNiaFragment(MeldeTraPlayerFragment fragment);
}
