/*
 * Supplies the polymorphic serializer for IAnalytics.ScreenProps, registering thirteen subclasses
 * and pairing each one with its generated serializer(). Unlike the Event serializer, none of these
 * entries uses ObjectSerializer. Their serial names therefore come from each subclass's own
 * descriptor and not from strings written here.
 */
package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every IAnalytics.ScreenProps subclass.
internal class ScreenPropsSerializerLazy : Function0<Any> {
    /**
     * Shared static instance that holds no serializer state; invoke still builds a new serializer
     * on every call.
     */
    companion object {
        @JvmField
        val instance = ScreenPropsSerializerLazy()
    }

    override fun invoke(): Any {
        // To add a ScreenProps subclass, append it to the first array and put its serializer at
        // the same position in the second. Arrays of different lengths make construction throw,
        // and a wrong order pairs a class with another class's serializer.
        return SealedClassSerializer(
            "com.quanebex.userapp.shared.analytics.IAnalytics.ScreenProps",
            IAnalytics.ScreenProps::class,
            arrayOf(
                IAnalytics.ScreenProps.ScreenNameProps::class,
                IAnalytics.ScreenProps.ScreenRegionProps::class,
                IAnalytics.ScreenProps.ScreenIdProps::class,
                IAnalytics.ScreenProps.ScreenTypeProps::class,
                IAnalytics.ScreenProps.ScreenTitleProps::class,
                IAnalytics.ScreenProps.ScreenSourceProps::class,
                IAnalytics.ScreenProps.ScreenStatusProps::class,
                IAnalytics.ScreenProps.ScreenOriginProps::class,
                IAnalytics.ScreenProps.ScreenActionProps::class,
                IAnalytics.ScreenProps.ScreenContextProps::class,
                IAnalytics.ScreenProps.ScreenDetailProps::class,
                IAnalytics.ScreenProps.ScreenCountProps::class,
                IAnalytics.ScreenProps.ScreenFlagProps::class
            ),
            arrayOf(
                IAnalytics.ScreenProps.ScreenNameProps.serializer(),
                IAnalytics.ScreenProps.ScreenRegionProps.serializer(),
                IAnalytics.ScreenProps.ScreenIdProps.serializer(),
                IAnalytics.ScreenProps.ScreenTypeProps.serializer(),
                IAnalytics.ScreenProps.ScreenTitleProps.serializer(),
                IAnalytics.ScreenProps.ScreenSourceProps.serializer(),
                IAnalytics.ScreenProps.ScreenStatusProps.serializer(),
                IAnalytics.ScreenProps.ScreenOriginProps.serializer(),
                IAnalytics.ScreenProps.ScreenActionProps.serializer(),
                IAnalytics.ScreenProps.ScreenContextProps.serializer(),
                IAnalytics.ScreenProps.ScreenDetailProps.serializer(),
                IAnalytics.ScreenProps.ScreenCountProps.serializer(),
                IAnalytics.ScreenProps.ScreenFlagProps.serializer()
            ),
            arrayOf()
        )
    }
}
