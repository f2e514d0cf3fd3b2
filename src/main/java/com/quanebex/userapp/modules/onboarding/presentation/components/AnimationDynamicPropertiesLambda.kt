/*
 * A Lottie frame callback that builds a PointF from the frame's start x and end y. When the first
 * configured locale's country contains "TH", it adds 50 to y.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import android.content.Context
import android.graphics.PointF
import com.airbnb.lottie.value.LottieFrameInfo
import java.util.Locale

internal class AnimationDynamicPropertiesLambda(private val context: Context) : Function1<LottieFrameInfo<*>, Any?> {
    override fun invoke(keypath: LottieFrameInfo<*>): Any {
        val currentLocale = context.resources.configuration.locales[0]
        val isThaiLocale = currentLocale.country.uppercase(Locale.ROOT).contains("TH")
        // Both frame values are cast to PointF, so a property with any other value type throws
        // ClassCastException.
        val value = PointF(
            /* x = */ (keypath.startValue as PointF).x,
            /* y = */ (keypath.endValue as PointF).y + if (isThaiLocale) 50 else 0
        )
        return value
    }
}
