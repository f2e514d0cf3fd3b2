package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.internal.ObjectSerializer

/**
 * Its serial name must stay identical to the LoadMoreBriroZo entry in EventSerializerLazy.
 */
internal class LoadMoreBriroZoSerializerLazy : Function0<Any> {
    companion object {
        @JvmField
        val instance = LoadMoreBriroZoSerializerLazy()
    }

    override fun invoke(): Any {
        return ObjectSerializer("Loaded More Gym Visits", IAnalytics.Event.LoadMoreBriroZo, arrayOf())
    }
}
