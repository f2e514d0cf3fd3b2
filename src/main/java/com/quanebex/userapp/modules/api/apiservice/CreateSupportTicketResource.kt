/*
 * Carries a support ticket's summary and description, an optional email and attachments, and
 * details about the app and device.
 */
package com.quanebex.userapp.modules.api.apiservice

import android.os.Build
import java.util.Locale

/**
 * Any field left out when the object is built takes its default then: the country comes from the
 * default Locale, and the OS version and device model come from android.os.Build.
 */
data class CreateSupportTicketResource(
    val email: String?,
    val summary: String,
    val description: String,
    val appType: String = "examplegym",
    val country: String = Locale.getDefault().country,
    val appName: String = "Gym App",
    val appVersion: String = "2.9.2 1298",
    val osName: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL,
    val attachments: List<String>?
)
