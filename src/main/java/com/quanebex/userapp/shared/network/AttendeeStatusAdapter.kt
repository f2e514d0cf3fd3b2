/*
 * Moshi adapter converting attendee statuses between JSON text and AttendeeDTO.Status. Reading
 * peeks at the next token: a JSON null is consumed and gives null, and a string is matched by
 * fromNonNullString. Writing maps each listed status to the same text that matching accepts.
 */
package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.quanebex.userapp.modules.api.apiservice.AttendeeDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

@Keep
class AttendeeStatusAdapter : JsonAdapter<AttendeeDTO.Status>() {

    override fun fromJson(reader: JsonReader): AttendeeDTO.Status? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        // Consuming the null token advances the reader; returning without it would leave the null
        // for the next read.
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, value: AttendeeDTO.Status?) {
        // Writes the wire text, such as "CancelCharged", so output reads back through fromJson.
        writer.value(
            when (value) {
                AttendeeDTO.Status.WAITLISTED -> "Waitlisted"
                AttendeeDTO.Status.CANCELED_CHARGED -> "CancelCharged"
                AttendeeDTO.Status.DEFAULT -> "Default"
                AttendeeDTO.Status.CANCELED -> "Canceled"
                AttendeeDTO.Status.CONFIRMED -> "Confirmed"
                else -> value?.name
            }
        )
    }

    /**
     * Matching is exact and case-sensitive, so "waitlisted" or any unknown status yields null
     * instead of an error.
     */
    private fun fromNonNullString(nextString: String) = when (nextString) {
        "Waitlisted" -> AttendeeDTO.Status.WAITLISTED
        "CancelCharged" -> AttendeeDTO.Status.CANCELED_CHARGED
        "Default" -> AttendeeDTO.Status.DEFAULT
        "Canceled" -> AttendeeDTO.Status.CANCELED
        "Confirmed" -> AttendeeDTO.Status.CONFIRMED
        else -> null
    }
}
