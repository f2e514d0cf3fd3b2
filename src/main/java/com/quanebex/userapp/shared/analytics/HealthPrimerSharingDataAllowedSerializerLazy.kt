/*
 * Supplies an ObjectSerializer for the HealthPrimerSharingDataAllowed singleton under the serial
 * name "Health Primer Sharing Data", which matches its entry in EventSerializerLazy.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class HealthPrimerSharingDataAllowedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = HealthPrimerSharingDataAllowedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Health Primer Sharing Data", IAnalytics.Event.HealthPrimerSharingDataAllowed, arrayOf())
    }
}
