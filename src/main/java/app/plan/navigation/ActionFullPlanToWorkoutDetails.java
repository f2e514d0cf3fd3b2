/*
 * Describes a navigation from the full plan screen to workout details with a workout id and a
 * repeat flag. Both are written into a Bundle under "workoutId" and "isRepeatEnabled", and two
 * instances are equal when both values match.
 */
package app.plan.navigation;

import android.os.Bundle;


import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class ActionFullPlanToWorkoutDetails implements NavDirections {
    public final int workoutId;
    public final boolean isRepeatEnabled;

    public ActionFullPlanToWorkoutDetails(int workoutId, boolean isRepeatEnabled) {
        this.workoutId = workoutId;
        this.isRepeatEnabled = isRepeatEnabled;
    }

    @Override
    public final Bundle getArguments() {
        // Each call returns a fresh Bundle, so a caller may change it without touching this
        // object.
        Bundle bundle = new Bundle();
        bundle.putInt("workoutId", workoutId);
        bundle.putBoolean("isRepeatEnabled", isRepeatEnabled);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_fullPlanFragment_to_workoutDetailsFragment;
    }

    @Override
    public final boolean equals(Object rightLeft) {
        if (this == rightLeft) {
            return true;
        }
        if (!(rightLeft instanceof ActionFullPlanToWorkoutDetails)) {
            return false;
        }
        ActionFullPlanToWorkoutDetails other = (ActionFullPlanToWorkoutDetails) rightLeft;
        if (this.workoutId != other.workoutId) {
            return false;
        }
        if (isRepeatEnabled != other.isRepeatEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(workoutId);
        // The hash is 31 times the id hash plus the flag hash. Boolean.hashCode gives 1231 for
        // true and 1237 for false, so id 5 with repeat on hashes to 155 + 1231 = 1386.
        result = 31 * result + Boolean.hashCode(isRepeatEnabled);
        return result;
    }

    @Override
    public final String toString() {
        // The text uses the full fragment names, for example
        // ActionFullPlanFragmentToWorkoutDetailsFragment(workoutId=5, isRepeatEnabled=true).
        return new StringBuilder("ActionFullPlanFragmentToWorkoutDetailsFragment(workoutId=")
                .append(workoutId).append(", isRepeatEnabled=").append(isRepeatEnabled).append(')').toString();
    }
}
