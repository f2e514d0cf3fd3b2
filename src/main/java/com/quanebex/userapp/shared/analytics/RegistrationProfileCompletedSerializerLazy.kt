/*
 * Builds a new ObjectSerializer that writes the RegistrationProfileCompleted singleton as
 * "Registration Profile Completed", identical to its serial name in EventSerializerLazy.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class RegistrationProfileCompletedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = RegistrationProfileCompletedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Registration Profile Completed", IAnalytics.Event.RegistrationProfileCompleted, arrayOf())
    }
}
