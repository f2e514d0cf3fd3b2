/*
 * Navigation action from the activity-history screen to workout details, carrying a workout id and
 * a repeat flag. Both values go into the argument bundle, and both decide equality, hashing and
 * the text form.
 */
package app.history.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class ActivityHistoryToWorkoutDetailsAction implements NavDirections {
    public final int workoutId;
    public final boolean isRepeatEnabled;

    public ActivityHistoryToWorkoutDetailsAction(int workoutId, boolean isRepeatEnabled) {
        this.workoutId = workoutId;
        this.isRepeatEnabled = isRepeatEnabled;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putInt("workoutId", this.workoutId);
        // The keys "workoutId" and "isRepeatEnabled" are the names a receiver must read.
        result.putBoolean("isRepeatEnabled", this.isRepeatEnabled);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_activityHistoryFragment_to_workoutDetailsFragment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ActivityHistoryToWorkoutDetailsAction))
            return false;
        ActivityHistoryToWorkoutDetailsAction iter = (ActivityHistoryToWorkoutDetailsAction) obj;
        return this.workoutId == iter.workoutId && this.isRepeatEnabled == iter.isRepeatEnabled;
    }

    @Override
    public int hashCode() {
        // For example, workoutId 5 with isRepeatEnabled true gives 31 * 5 + 1231 = 1386, and with
        // false it gives 155 + 1237 = 1392.
        return (31 * Integer.hashCode(this.workoutId)) + Boolean.hashCode(this.isRepeatEnabled);
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionActivityHistoryFragmentToWorkoutDetailsFragment(workoutId=")
                        .append(this.workoutId).append(", isRepeatEnabled=").append(this.isRepeatEnabled).append(')').toString();
    }
}
