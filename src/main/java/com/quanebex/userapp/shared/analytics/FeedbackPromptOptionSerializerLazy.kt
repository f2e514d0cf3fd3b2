/*
 * Supplies a new EnumSerializer for IAnalytics.FeedbackPromptOption whose descriptor names each
 * constant after its Kotlin name and uses the enum's full path.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.EnumSerializer

internal class FeedbackPromptOptionSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = FeedbackPromptOptionSerializerLazy()
    }

    override fun invoke(): Any {
        return EnumSerializer("com.quanebex.userapp.shared.analytics.IAnalytics.FeedbackPromptOption", IAnalytics.FeedbackPromptOption.values())
    }
}
