/*
 * Implemented by the component that GymPassIntroFragmentBase casts to when injecting.
 */
package app.injection.gympass;

import com.quanebex.userapp.modules.coaching.gympass.GymPassIntroFragment;

public interface GymPassIntroInjector {
	void inject(GymPassIntroFragment aGymPassIntroFragment);
}
