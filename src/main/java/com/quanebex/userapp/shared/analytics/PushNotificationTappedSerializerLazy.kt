/*
 * Supplies an ObjectSerializer for the PushNotificationTapped singleton named "Push Notification
 * Tapped"; decoding always yields that same object.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class PushNotificationTappedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = PushNotificationTappedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Push Notification Tapped", IAnalytics.PushNotificationTapped, arrayOf())
    }
}
