/*
 * Builds a new ObjectSerializer for the RegistrationProfileStarted singleton with the serial name
 * "Registration Profile Started", kept equal to the EventSerializerLazy entry.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class RegistrationProfileStartedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = RegistrationProfileStartedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Registration Profile Started", IAnalytics.Event.RegistrationProfileStarted, arrayOf())
    }
}
