package com.quanebex.userapp.shared.network

import androidx.annotation.Keep
import com.quanebex.userapp.modules.api.apiservice.AttendeeDTO
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

@Keep
class AttendeeStatusAdapter : JsonAdapter<AttendeeDTO.Status>() {

    /**
     * A JSON null is consumed explicitly so the reader advances; unknown status strings also yield
     * null rather than failing.
     */
    override fun fromJson(reader: JsonReader): AttendeeDTO.Status? {
        if (reader.peek() != JsonReader.Token.NULL) {
            return fromNonNullString(reader.nextString())
        }
        reader.nextNull<Unit>()
        return null
    }

    override fun toJson(writer: JsonWriter, value: AttendeeDTO.Status?) {
        // Writes the enum constant name, such as CANCELED_CHARGED, not the wire text
        // "CancelCharged", so output does not read back through fromJson.
        writer.value(value?.name)
    }

    private fun fromNonNullString(nextString: String) = when (nextString) {
        "Waitlisted" -> AttendeeDTO.Status.WAITLISTED
        "CancelCharged" -> AttendeeDTO.Status.CANCELED_CHARGED
        "Default" -> AttendeeDTO.Status.DEFAULT
        "Canceled" -> AttendeeDTO.Status.CANCELED
        "Confirmed" -> AttendeeDTO.Status.CONFIRMED
        else -> null
    }
}
