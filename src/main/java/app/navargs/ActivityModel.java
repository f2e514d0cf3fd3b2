/*
 * Immutable value holding completed and scheduled counts for three categories: workouts, nutrition
 * tasks and recovery tasks. completionPercent combines them into one rounded percentage. equals,
 * hashCode and toString cover all six counts.
 */
package app.navargs;

import app.bridge.IntHashHelper;

import kotlin.math.MathKt;


public final class ActivityModel {
	public final int completedNutritionTasks;
	public final int completedRecoveryTasks;
	public final int completedWorkouts;
	public final int scheduledNutritionTasks;
	public final int scheduledRecoveryTasks;
	public final int scheduledWorkouts;

	/**
	 * Sums completed over scheduled across all categories as a float. For example, 4 completed of
	 * 8 scheduled gives 50. Zero scheduled yields 0 instead of dividing, and completing more than
	 * was scheduled yields over 100.
	 */
	public final int completionPercent() {
		int totalScheduledTasks = scheduledWorkouts + scheduledNutritionTasks + scheduledRecoveryTasks;
		float completionPercent = totalScheduledTasks == 0 ? 0f : (float) (completedWorkouts + completedNutritionTasks + completedRecoveryTasks) /
				totalScheduledTasks * 100;
		// Halves round upward: 1 of 8 is 12.5, which returns 13.
		return MathKt.roundToInt(completionPercent);
	}

	public ActivityModel() {
		this(0);
	}

	/**
	 * The flags argument is ignored; every count starts at zero.
	 */
	public ActivityModel(int flags) {
		this(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Arguments alternate completed and scheduled for each category, an order that differs from
	 * the field declarations.
	 */
	public ActivityModel(int completedWorkouts, int scheduledWorkouts, int completedNutritionTasks, int scheduledNutritionTasks, int completedRecoveryTasks, int scheduledRecoveryTasks) {
		this.completedWorkouts = completedWorkouts;
		this.scheduledWorkouts = scheduledWorkouts;
		this.completedNutritionTasks = completedNutritionTasks;
		this.scheduledNutritionTasks = scheduledNutritionTasks;
		this.completedRecoveryTasks = completedRecoveryTasks;
		this.scheduledRecoveryTasks = scheduledRecoveryTasks;
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof ActivityModel)) {
			return false;
		}

		ActivityModel activity = (ActivityModel) other;
		if (completedWorkouts != activity.completedWorkouts) {
			return false;
		}

		if (scheduledWorkouts != activity.scheduledWorkouts) {
			return false;
		}

		if (completedNutritionTasks != activity.completedNutritionTasks) {
			return false;
		}

		if (scheduledNutritionTasks != activity.scheduledNutritionTasks) {
			return false;
		}

		if (completedRecoveryTasks != activity.completedRecoveryTasks) {
			return false;
		}

		if (scheduledRecoveryTasks != activity.scheduledRecoveryTasks) {
			return false;
		}

		return true;
	}

	public final int hashCode() {
		// Folds the fields with multiplier 31, starting from completedWorkouts and ending by
		// adding scheduledRecoveryTasks' hash.
		return Integer.hashCode(scheduledRecoveryTasks) + IntHashHelper.hashStep(completedRecoveryTasks, IntHashHelper.hashStep(scheduledNutritionTasks, IntHashHelper.hashStep(completedNutritionTasks, IntHashHelper.hashStep(scheduledWorkouts, Integer.hashCode(completedWorkouts) * 31, 31), 31), 31), 31);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("ActivityModel(completedWorkouts=");
		sb.append(completedWorkouts);
		sb.append(", scheduledWorkouts=");
		sb.append(scheduledWorkouts);
		sb.append(", completedNutritionTasks=");
		sb.append(completedNutritionTasks);
		sb.append(", scheduledNutritionTasks=");
		sb.append(scheduledNutritionTasks);
		sb.append(", completedRecoveryTasks=");
		sb.append(completedRecoveryTasks);
		sb.append(", scheduledRecoveryTasks=");
		return sb.append(scheduledRecoveryTasks).append(')').toString();
	}
}
