/*
 * Supplies an ObjectSerializer that encodes the PushNotificationReceived singleton under "Push
 * Notification Received", the name the Event polymorphic serializer also uses.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class PushNotificationReceivedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = PushNotificationReceivedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Push Notification Received", IAnalytics.PushNotificationReceived, arrayOf())
    }
}
