/*
 * Lists three review prompt scenarios, with declaration order fixing each ordinal.
 */
package com.quanebex.userapp.shared.review

enum class ReviewPromptScenario {
    WorkoutCompleted,

    CoachResponseLiked,

    PlanTasksForWeekCompleted,
}
