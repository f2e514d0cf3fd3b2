/*
 * Injection entry point that the alternatives base sheet casts its generated component to.
 */
package app.workout.ui;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;

public interface AlternativesFragmentInjector {
    void injectAlternativesFragment(AiExerciseAlternativesFragment fragment);
}
