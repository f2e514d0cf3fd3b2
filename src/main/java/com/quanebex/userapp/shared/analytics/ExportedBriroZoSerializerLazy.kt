package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

/**
 * Its serial name must stay identical to the ExportedBriroZo entry in EventSerializerLazy.
 */
internal class ExportedBriroZoSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = ExportedBriroZoSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Exported Gym Visits", IAnalytics.Event.ExportedBriroZo, arrayOf())
    }
}
