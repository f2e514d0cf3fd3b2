/*
 * Request body carrying the user's list of notification preferences.
 */
package com.quanebex.userapp.modules.api.apiservice

data class NotificationPreferencesRequest(
    val userNotificationPreferences: List<NotificationPreference>
)
