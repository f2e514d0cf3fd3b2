/*
 * Defines the seven notification categories shown on the settings screen. Each one pairs an
 * Android notification channel id with string resources for its title and description. The
 * fragment passes channelId to NotificationManager.getNotificationChannel, so the id has to equal
 * the id the channel was registered under.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.annotation.StringRes
import com.quanebex.userapp.R

internal enum class NotificationCategory(
    val channelId: String,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
) {
    /**
     * Declaration order is the order of NotificationCategory.entries, which the fragment maps
     * directly into the saved preference list.
     */
    PlanProgressAndResults(
        channelId = "Plan Progress & Results",
        titleResId = R.string.notification_settings_plan_title,
        descriptionResId = R.string.notification_settings_plan_description,
    ),
    CoachingAndTips(
        channelId = "Coaching and Tips",
        titleResId = R.string.notification_settings_coaching_title,
        descriptionResId = R.string.notification_settings_coaching_description,
    ),
    Community(
        channelId = "Community",
        titleResId = R.string.notification_settings_community_title,
        descriptionResId = R.string.notification_settings_community_description,
    ),
    Reminders(
        channelId = "Reminders",
        titleResId = R.string.notification_settings_reminders_title,
        descriptionResId = R.string.notification_settings_reminders_description,
    ),
    OffersAndPromos(
        channelId = "Offers & Promos",
        titleResId = R.string.notification_settings_offers_title,
        descriptionResId = R.string.notification_settings_offers_description,
    ),
    Announcements(
        channelId = "Announcements",
        titleResId = R.string.notification_settings_announcements_title,
        descriptionResId = R.string.notification_settings_announcements_description,
    ),
    GymUpdates(
        channelId = "Gym Updates",
        titleResId = R.string.notification_settings_gym_updates_title,
        descriptionResId = R.string.notification_settings_gym_updates_description,
    ),
}
