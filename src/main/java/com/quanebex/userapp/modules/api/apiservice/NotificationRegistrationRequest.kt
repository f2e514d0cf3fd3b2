/*
 * Request body for notification registration, where every field but deviceId has a fixed default
 * value.
 */
package com.quanebex.userapp.modules.api.apiservice

data class NotificationRegistrationRequest(
    val os: String = "Android",
    val appVersion: String? = "2.9.2",
    val deviceId: String? = null,
    val channel: String? = "none",
    val action: String? = "none"
)
