/*
 * Returns a fresh ObjectSerializer that maps the Login singleton to the serial name "Logged In",
 * the name EventSerializerLazy uses.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class LoginSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = LoginSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Logged In", IAnalytics.Event.Login, arrayOf())
    }
}
