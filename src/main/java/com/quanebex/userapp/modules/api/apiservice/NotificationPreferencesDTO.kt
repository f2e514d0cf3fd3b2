/*
 * Wraps the full list of notification preferences in one object.
 */
package com.quanebex.userapp.modules.api.apiservice

data class NotificationPreferencesDTO(
    val notificationPreferences: List<NotificationPreference>,
)
