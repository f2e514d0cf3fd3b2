/*
 * Moshi adapter reading and writing OffsetDateTime as ISO offset text, shifting every value to UTC
 * in both directions; JSON null maps to null.
 */
package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@Keep
class OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {

    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun fromJson(reader: JsonReader): OffsetDateTime? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, time: OffsetDateTime?) {
        time?.let {
            // Shifts to UTC while keeping the same instant: 10:00 at +02:00 is written as 08:00
            // with offset Z.
            writer.value(it.withOffsetSameInstant(ZoneOffset.UTC).format(formatter))
        } ?: writer.nullValue()
    }

    /**
     * Parsed values are shifted to UTC as well, so callers never see the sender's original offset.
     */
    private fun fromNonNullString(nextString: String) = OffsetDateTime.parse(nextString)
        .withOffsetSameInstant(ZoneOffset.UTC)
}
