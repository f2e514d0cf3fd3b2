/*
 * Supplies, on each call, a new ObjectSerializer that encodes the AccountCreationStarted singleton
 * under the serial name "Account Creation Started".
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

internal class AccountCreationStartedSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = AccountCreationStartedSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Account Creation Started", IAnalytics.Event.AccountCreationStarted, arrayOf())
    }
}
