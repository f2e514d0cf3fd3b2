/*
 * Moshi adapter reading and writing java.time.Instant as ISO-8601 UTC text; a JSON null reads as
 * null, and a null Instant writes a JSON null.
 */
package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@Keep
class InstantAdapter : JsonAdapter<Instant>() {

    private val formatter = DateTimeFormatter.ISO_INSTANT

    override fun fromJson(reader: JsonReader): Instant? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, instant: Instant?) {
        instant?.let {
            // ISO_INSTANT always prints the instant in UTC with a trailing Z.
            val utcInstant = it.atZone(ZoneOffset.UTC)

            writer.value(utcInstant.format(formatter))
        } ?: writer.nullValue()
    }

    /**
     * Text that is not an ISO instant throws a DateTimeParseException out of fromJson.
     */
    private fun fromNonNullString(nextString: String) = Instant.parse(nextString)
}
