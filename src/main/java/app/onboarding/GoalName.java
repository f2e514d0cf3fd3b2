package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal;

import androidx.compose.runtime.Composer;

import app.naming.Nameable;

/**
 * Wraps a Goal so it can be shown wherever a Nameable is expected.
 */
public final class GoalName implements Nameable {
    public final Goal goal;

    public GoalName(Goal goal) {
        this.goal = goal;
    }

    @Override
    public String getName(Composer composer, int changed) {
        // Opens a Compose group closed by I() below; the key is an opaque group id, keep it
        // unchanged.
        composer.f(1862552436);
        // Passes 0 as the changed flags instead of forwarding the caller's value.
        String result = goal.getName(composer, 0);
        composer.I();
        return result;
    }
}
