/*
 * Moshi adapter reading and writing LocalDate as ISO year-month-day text, with JSON null mapping
 * to null in both directions.
 */
package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Keep
class LocalDateAdapter : JsonAdapter<LocalDate>() {

    private val formatter = DateTimeFormatter.ISO_LOCAL_DATE

    override fun fromJson(reader: JsonReader): LocalDate? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        // Consumes the null token so the reader moves past it.
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        // A null value is written as a JSON null.
        if (value == null) writer.nullValue() else writer.value(value.format(formatter))
    }

    /**
     * LocalDate.parse uses the same ISO_LOCAL_DATE pattern as the formatter, so written dates read
     * back unchanged; malformed text throws.
     */
    private fun fromNonNullString(nextString: String) = LocalDate.parse(nextString)
}
