/*
 * Phases of a workout session. The list player disables set actions once STOPPED.
 */
package com.norvorio.coresdk

enum class WorkoutState { STARTED, PAUSED, STOPPED }
