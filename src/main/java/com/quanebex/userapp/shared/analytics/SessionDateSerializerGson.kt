/*
 * Gson adapter that stores an OffsetDateTime as its UTC calendar date only. It reads back either
 * that plain date or a full offset date-time string.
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
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class SessionDateSerializerGson : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime>{
    override fun serialize(
        src: OffsetDateTime?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        val tempDate = try {
            // Converting to UTC first can shift the day: 01:00 at +02:00 is 23:00 UTC, so the
            // previous date is written.
            formatter.format(src?.atZoneSameInstant(ZoneId.of("UTC")))
        } catch (e:DateTimeException){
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
            // A plain date, as written by serialize(), is read as the start of that day in UTC;
            // anything else is parsed as a full offset date-time.
            if (tempDate?.contains('T') == false) {
                LocalDate.parse(tempDate).atStartOfDay(ZoneOffset.UTC).toOffsetDateTime()
            } else {
                OffsetDateTime.parse(tempDate)
            }
        } catch (e:DateTimeParseException){
            // Text that fits neither form is logged and yields null, so this field is left null
            // instead of failing the whole parse.
            AppLogger.error(e.localizedMessage)
            null
        }
    }
}
