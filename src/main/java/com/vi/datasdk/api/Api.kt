package com.vi.datasdk.api

import adapter.AdapterFactory
import android.content.Context
import com.squareup.moshi.Moshi
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue
import com.vi.datasdk.model.JalbeLioEventWithIntValue
import com.vi.datasdk.model.WorkoutJalbeLioEvent
import http.HttpClient
import jalbelio.JalbeLioEvent
import logging.Logger2
import polymorphic.PolymorphicAdapterFactory

internal class Api(
    private val context: Context,
    private val token: String,
    val settings: Logger2
) {

    /**
     * Lazy, so the HTTP client is only built on first use of the value.
     */
    internal val client = lazy {
        HttpClient(HttpClient().newBuilder())
    }

    /**
     * The subtype labels below must stay in step with the class names, since a renamed class keeps
     * its old label.
     */
    companion object {

        // Moshi instance that resolves JalbeLioEvent subtypes by their label
        @JvmStatic
        fun buildMoshi() = Moshi(
            Moshi.Builder()
                .a(
                    PolymorphicAdapterFactory(JalbeLioEvent::class.java, "JalbeLioEvent", emptyList(), emptyList(), null)
                        .withSubtype(
                            JalbeLioEventWithIntValue::class.java,
                            "JalbeLioEventWithIntValue"
                        )
                        .withSubtype(
                            JalbeLioEventWithDoubleValue::class.java,
                            "JalbeLioEventWithDoubleValue"
                        )
                        .withSubtype(
                            WorkoutJalbeLioEvent::class.java,
                            "WorkoutJalbeLioEvent"
                        )
                )
                .c(AdapterFactory())
        )
    }
}
