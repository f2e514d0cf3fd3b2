package app.onboarding;

import com.quanebex.userapp.modules.onboarding.presentation.components.Goal;

import androidx.compose.runtime.Composer;

import options.Option;

/**
 * Wraps a Goal so it can be shown wherever an Option is expected.
 */
public final class GoalName implements Option {
    public final Goal goal;

    public GoalName(Goal goal) {
        this.goal = goal;
    }

    @Override
    public String getName(Composer composer, int changed) {
        // Opens a Compose group closed by endReplaceableGroup() below; the key is an opaque group id, keep it
        // unchanged.
        composer.startReplaceableGroup(1862552436);
        // Passes 0 as the changed flags instead of forwarding the caller's value.
        String result = goal.getName(composer, 0);
        composer.endReplaceableGroup();
        return result;
    }
}
