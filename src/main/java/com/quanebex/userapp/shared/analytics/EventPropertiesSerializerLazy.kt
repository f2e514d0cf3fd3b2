/*
 * Supplies a SealedClassSerializer for IAnalytics.Event.Properties that knows exactly two
 * subclasses, ScreenVisitProps and MembershipVerifiedProps.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every IAnalytics.Event.Properties subclass.
internal class EventPropertiesSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = EventPropertiesSerializerLazy()
    }

    override fun invoke(): Any {
        // The subclass and serializer arrays are paired by index and must be the same length, or
        // construction throws.
        return SealedClassSerializer(
            "com.quanebex.userapp.shared.analytics.IAnalytics.Event.Properties",
            IAnalytics.Event.Properties::class,
            arrayOf(IAnalytics.Event.ScreenVisit.ScreenVisitProps::class, MembershipVerifiedProps::class),
            arrayOf(IAnalytics.Event.ScreenVisit.ScreenVisitProps.serializer(), MembershipVerifiedProps.serializer()),
            arrayOf()
        )
    }

}
