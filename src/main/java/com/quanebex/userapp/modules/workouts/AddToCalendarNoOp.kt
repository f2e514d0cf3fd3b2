package com.quanebex.userapp.modules.workouts

import app.workout2.WorkoutExercise

/**
 * Workout details screen
 */
internal object AddToCalendarNoOp : (WorkoutExercise) -> Unit {
  /**
   * Adding to calendar is deliberately ignored on this screen.
   */
  override fun invoke(workout: WorkoutExercise) {
    // no action
  }
}
