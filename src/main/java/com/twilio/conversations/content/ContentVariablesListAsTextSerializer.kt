/*
 * Turns a JSON object carried as text into a list of content template variables, one for each key
 * and in the object's entry order; encoding is not supported and throws.
 */
package com.twilio.conversations.content

import com.twilio.util.getJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object ContentVariablesListAsTextSerializer : KSerializer<List<ContentTemplateVariable>> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "ContentTemplateVariablesList",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): List<ContentTemplateVariable> {
        // The value arrives as JSON inside a string, so it is read as a string and then parsed a
        // second time with the shared Json.
        val contentAttributesString = decoder.decodeString()
        val contentJsonObject =
            getJson().decodeFromString(JsonObject.Companion.serializer(), contentAttributesString)
        // Each value must be a JSON primitive, or jsonPrimitive throws; for example
        // {"1":"Tom","2":5} yields variables 1 with Tom and 2 with 5.
        return contentJsonObject.entries.map { (key, value) ->
            ContentTemplateVariable(key, value.jsonPrimitive.content)
        }
    }

    override fun serialize(encoder: Encoder, value: List<ContentTemplateVariable>) =
        error("Never used")
}
