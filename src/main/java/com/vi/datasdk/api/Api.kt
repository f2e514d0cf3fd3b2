/*
 * Holds an Android Context, a token string and a Logger2 instance alongside a lazily built
 * OkHttpClient, and supplies a Moshi instance for event JSON. buildMoshi registers a polymorphic
 * adapter that reads the JSON field named JalbeLioEvent to choose one of three event subtypes.
 * Plain classes fall through to Kotlin reflection.
 */
package com.vi.datasdk.api

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.vi.datasdk.model.JalbeLioEventWithDoubleValue
import com.vi.datasdk.model.JalbeLioEventWithIntValue
import com.vi.datasdk.model.WorkoutJalbeLioEvent
import okhttp3.OkHttpClient
import jalbelio.JalbeLioEvent
import logging.Logger2
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal class Api(
    val context: Context,
    val token: String,
    val settings: Logger2
) {

    /**
     * This is a Lazy, not a client: callers read client.value, which builds one default
     * OkHttpClient on first access and reuses it afterwards. Kotlin's default lazy synchronises
     * that first build.
     */
    internal val client = lazy {
        OkHttpClient().newBuilder().build()
    }

    /**
     * No default subtype is set, so a label other than the three registered ones makes decoding
     * throw. addLast keeps the reflection factory behind the polymorphic one.
     */
    companion object {

        // Moshi instance that resolves JalbeLioEvent subtypes by their label
        @JvmStatic
        fun buildMoshi(): Moshi =
            Moshi.Builder()
                .add(
                    PolymorphicJsonAdapterFactory.of(JalbeLioEvent::class.java, "JalbeLioEvent")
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
                .addLast(KotlinJsonAdapterFactory())
                .build()
    }
}
