package com.quanebex.userapp.modules.workouts

import app.workout2.Workout

/**
 * Workout details screen
 */
internal object AddToCalendarNoOp : (Workout) -> Unit {
  /**
   * Adding to calendar is deliberately ignored on this screen.
   */
  override fun invoke(workout: Workout) {
    // no action
  }
}
