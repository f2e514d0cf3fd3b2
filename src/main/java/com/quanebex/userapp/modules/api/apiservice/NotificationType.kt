/*
 * Names categories of notification. Each @Json name is the exact string Moshi uses for that
 * constant in JSON, so case and spelling must match.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class NotificationType {
    @Json(name = "PlanProgressAndResults")
    PLAN_PROGRESS_AND_RESULTS,

    @Json(name = "CoachingAndTips")
    COACHING_AND_TIPS,

    @Json(name = "Community")
    COMMUNITY,

    @Json(name = "Reminders")
    REMINDERS,

    @Json(name = "OffersAndPromos")
    OFFERS_AND_PROMOS,

    @Json(name = "Announcements")
    ANNOUNCEMENTS,

    @Json(name = "GymUpdates")
    GYM_UPDATES
}
