/*
 * Returns a fresh ObjectSerializer that maps the Logout singleton to the serial name "Signed Out",
 * the same name EventSerializerLazy uses.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class LogoutSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = LogoutSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Signed Out", IAnalytics.Event.Logout, arrayOf())
    }
}
