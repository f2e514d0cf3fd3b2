/*
 * Pairs a notification type with the delivery type chosen for it.
 */
package com.quanebex.userapp.modules.api.apiservice

data class NotificationPreference(
    val notificationType: NotificationType,
    val deliveryType: DeliveryType,
)
