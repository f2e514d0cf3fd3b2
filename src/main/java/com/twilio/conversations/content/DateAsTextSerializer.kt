/*
 * Reads and writes a Date as ISO 8601 text through DateUtils, so date fields in content JSON are
 * stored as strings.
 */
package com.twilio.conversations.content

import com.twilio.conversations.internal.DateUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

internal object DateAsTextSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        return DateUtils.parseIso8601DateTime(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Date) {
        // Writes the same ISO 8601 form that deserialize reads; the null second argument is
        // handled inside DateUtils.
        encoder.encodeString(DateUtils.formatIso8601DateTime(value, null))
    }
}
