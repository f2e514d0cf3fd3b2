/*
 * Turns CustomAttributes into Twilio Conversations Attributes by serializing it through a lazily
 * built Moshi adapter and wrapping the JSON text in a JSONObject. A second lazy adapter reads and
 * writes bare lists of Reaction.
 */
package com.quanebex.userapp.modules.chat

import com.quanebex.userapp.shared.network.OffsetDateTimeAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.twilio.conversations.Attributes
import logging.AppLogger
import org.json.JSONObject
import java.time.OffsetDateTime

/** The message attributes the app and the coaches' side exchange, under their JSON names. */
@JsonClass(generateAdapter = true)
data class CustomAttributes(
    @Json(name = "Version") val version: Int? = null,
    @Json(name = "Mobile") val mobile: Mobile? = null,
    @Json(name = "Media") val media: Media? = null,
    @Json(name = "Injection") val injection: Injection? = null,
    @Json(name = "ChatReactions") val reactions: List<Reaction>? = null,
    @Json(name = "ChatReactionLog") val chatReactionLog: ChatReactionLog? = null,
)

/**
 * Built on first access, and Kotlin's default lazy is synchronized, so all threads share one
 * instance. The OffsetDateTime adapter is registered because Injection carries a timestamp.
 */
internal val jsonAdapter: JsonAdapter<CustomAttributes> by lazy {
    Moshi.Builder()
        .add(OffsetDateTime::class.java, OffsetDateTimeAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(CustomAttributes::class.java)
}

/**
 * This builder has no OffsetDateTime adapter, which works only while Reaction holds nothing but
 * strings.
 */
internal val reactionsJsonAdapter: JsonAdapter<List<Reaction>> by lazy {
    Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(Types.newParameterizedType(List::class.java, Reaction::class.java))
}

internal fun CustomAttributes.toAttributes(): Attributes {
    val attributeString = try {
        jsonAdapter.toJson(this)
    } catch (e: Throwable) {
        // Any Throwable thrown while serializing ends here, not only IO errors, and the result is
        // an empty object.
        AppLogger.e("Unable to get CustomAttributes")
        "{}"
    }
    return Attributes(JSONObject(attributeString))
}
