/*
 * Gson adapter that writes OffsetDateTime values as ISO-8601 strings moved to UTC, and reads them
 * back with OffsetDateTime.parse. Formatting and parsing errors are logged through AppLogger
 * instead of being thrown, and a failed read yields null.
 */
package com.quanebex.userapp.shared.analytics

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import java.time.DateTimeException
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import logging.AppLogger

class DateTimeUtcSerializerGson : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {

    override fun serialize(date: OffsetDateTime?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val dateString = try {
            // Converting to the same instant in UTC before formatting shifts the clock, so
            // 14:30:00+02:00 is written as 12:30:00Z and the original offset is not kept.
            DateTimeFormatter.ISO_OFFSET_DATE_TIME
                ?.format(date?.atZoneSameInstant(ZoneId.of("UTC")))
        } catch (e: DateTimeException) {
            AppLogger.instance.loge(e.localizedMessage)
            ""
        }

        return JsonPrimitive(dateString)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): OffsetDateTime? {
        val jsonString = json?.asString

        return try {
            OffsetDateTime.parse(jsonString)
        } catch (e: DateTimeParseException) {
            // Text that cannot be parsed is logged and turned into null, so the caller gets null
            // instead of an exception.
            AppLogger.instance.loge(e.localizedMessage)
            null
        }
    }
}
