/*
 * Gson adapter that stores an OffsetDateTime as its UTC time of day with offset. It reads back
 * either that time or a full offset date-time string.
 */
package com.quanebex.userapp.shared.analytics

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import logging.AppLogger
import java.lang.reflect.Type
import java.time.DateTimeException
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class SessionTimeSerializerGson : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {
    override fun serialize(
        src: OffsetDateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val formatter = DateTimeFormatter.ISO_OFFSET_TIME
        val tempDate = try {
            // The instant is moved to UTC and its date dropped, so 23:30 at +02:00 is written as
            // 21:30:00Z. Reading that back gives 21:30Z on 1970-01-01, not the original day.
            formatter.format(src?.atZoneSameInstant(ZoneId.of("UTC")))
        } catch (e: DateTimeException) {
            // A failed format is logged and written as an empty string rather than aborting
            // serialization.
            AppLogger.error(e.localizedMessage)
            ""
        }
        return JsonPrimitive(tempDate)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OffsetDateTime? {
        val tempDate = json?.asString
        return try {
            // A time with offset, as written by serialize(), is read on 1970-01-01, as its date
            // was dropped; anything else is parsed as a full offset date-time.
            if (tempDate?.contains('T') == false) {
                OffsetTime.parse(tempDate).atDate(LocalDate.of(1970, 1, 1))
            } else {
                OffsetDateTime.parse(tempDate)
            }
        } catch (e: DateTimeParseException) {
            // Text that fits neither form is logged and yields null, so this field is left null
            // instead of failing the whole parse.
            AppLogger.error(e.localizedMessage)
            null
        }
    }
}
