/*
 * Decodes a JSON object of content variants into a map keyed by variant name, building each value
 * with toContentData; serializing throws.
 */
package com.twilio.conversations.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal object ContentVariantsSerializer : KSerializer<Map<String, ContentData>> {
    override val descriptor: SerialDescriptor =
        JsonObject.serializer().descriptor

    override fun deserialize(decoder: Decoder): Map<String, ContentData> {
        val jsonObject = decoder.decodeSerializableValue(JsonObject.Companion.serializer())
        // Every value must itself be a JSON object, or jsonObject throws; the key is passed to
        // toContentData as well.
        return jsonObject.entries.associate { (key, value) ->
            key to toContentData(value.jsonObject, key)
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: Map<String, ContentData>,
    ) = error("Never used")
}
