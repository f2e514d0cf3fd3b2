/*
 * Lets a list of ValueLabelOption decode from either an array of option objects or a bare array of
 * numbers. Decoding runs the raw element through transformDeserialize before the list serializer
 * sees it, so numbers are first rewritten into objects with label and value keys.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object ValueOptionClassDeserializer :
    JsonTransformingSerializer<List<ValueLabelOption>>(ListSerializer(ValueLabelOption.serializer())) {
    /**
     * Only the first element is checked, so an empty array or one starting with an object is
     * returned as is. The element must be an array, because jsonArray throws otherwise.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A plain array of numbers becomes an array of label/value option objects.
        if (element.jsonArray.firstOrNull() is JsonPrimitive) {
            return buildJsonArray {
                element.jsonArray.forEach { value ->
                    add(
                        buildJsonObject {
                            // %.1f follows the default locale, so a comma separator is turned back
                            // into a dot. For example, 7 becomes "7.0", and 2.5 in a comma locale
                            // gives "2,5" and then "2.5".
                            put(
                                "label",
                                JsonPrimitive(
                                    String.format("%.1f", value.jsonPrimitive.double).replace(',', '.')
                                )
                            )
                            // The value key gets the same one-decimal string as the label.
                            put(
                                "value",
                                JsonPrimitive(
                                    String.format("%.1f", value.jsonPrimitive.double).replace(',', '.')
                                )
                            )
                        }
                    )
                }
            }
        }
        return element
    }
}
