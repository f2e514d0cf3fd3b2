/*
 * Navigation action from the today screen to workout details. It carries a workout id and a repeat
 * flag as the Bundle arguments "workoutId" and "isRepeatEnabled" and compares by both.
 */
package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class TodayToWorkoutDetailsNavAction implements NavDirections {
	public final boolean isRepeatEnabled;
	public final int workoutId;

	public TodayToWorkoutDetailsNavAction(int workoutId, boolean isRepeatEnabled) {
		this.workoutId = workoutId;
		this.isRepeatEnabled = isRepeatEnabled;
	}

	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		// The keys are argument names; renaming one changes what the receiver finds under it.
		bundle.putInt("workoutId", workoutId);
		bundle.putBoolean("isRepeatEnabled", isRepeatEnabled);

		return bundle;
	}

	@Override
	public final int getActionId() {
		return R.id.action_todayFragment_to_workoutDetailsFragment;
	}

	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof TodayToWorkoutDetailsNavAction))
			return false;

		TodayToWorkoutDetailsNavAction action = (TodayToWorkoutDetailsNavAction) other;

		if (workoutId != action.workoutId)
			return false;

		return isRepeatEnabled == action.isRepeatEnabled;
	}

	public final int hashCode() {
		// For workout 7 with repeat off, the hash is 7*31 + 1237 = 1454. With repeat on it is 7*31
		// + 1231 = 1448.
		return Boolean.hashCode(isRepeatEnabled) + (Integer.hashCode(workoutId) * 31);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("ActionTodayFragmentToWorkoutDetailsFragment(workoutId=");
		sb.append(workoutId);
		sb.append(", isRepeatEnabled=");
		sb.append(isRepeatEnabled);
		sb.append(')');

		return sb.toString();
	}
}
