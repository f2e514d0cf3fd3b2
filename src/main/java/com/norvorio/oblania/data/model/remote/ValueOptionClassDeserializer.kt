/*
 * Rewrites a JSON array before it is decoded into ValueOptionClass items. When the array's first
 * element is a primitive, every element becomes an object whose label and value hold the same
 * formatted number string. Otherwise the array passes through unchanged. Only deserialization is
 * transformed.
 */
package com.norvorio.oblania.data.model.remote

import kotlin.math.floor
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Turns a list of plain numbers into label/value objects,
 * formatted with no decimals for whole numbers and one decimal otherwise.
 * */
object ValueOptionClassDeserializer :
    JsonTransformingSerializer<List<ValueOptionClass>>(ListSerializer(ValueOptionClass.serializer())) {
    /**
     * Reading jsonArray throws when the input is not an array, and first() throws on an empty
     * array, so an empty list fails decoding.
     */
    override fun transformDeserialize(element: JsonElement) =
        if (element.jsonArray.first() is JsonPrimitive) {
            buildJsonArray {
                element.jsonArray.forEach {
                    add(
                        buildJsonObject {
                            "%.0f".let { formatSpecifier ->
                                put(
                                    "label",
                                    JsonPrimitive(
                                        String.format(
                                            if (it.jsonPrimitive.double - floor(it.jsonPrimitive.double) == 0.0) {
                                                // A value with no fractional part uses no decimals,
                                                // so 3.0 gives "3". Other values use one decimal:
                                                // 2.5 gives "2.5", and 2.25 rounds to "2.3".
                                                formatSpecifier
                                            } else {
                                                "%.1f"
                                            },
                                            it.jsonPrimitive.double
                                        ).replace(',', '.')
                                    )
                                )
                                // The value field is formatted exactly like the label, so the two
                                // always hold equal strings. String.format uses the default locale
                                // and may produce "2,5", which the replace(',', '.') call turns
                                // into "2.5".
                                put(
                                    "value",
                                    JsonPrimitive(
                                        String.format(
                                            if (it.jsonPrimitive.double - floor(it.jsonPrimitive.double) == 0.0) {
                                                formatSpecifier
                                            } else {
                                                "%.1f"
                                            },
                                            it.jsonPrimitive.double
                                        ).replace(',', '.')
                                    )
                                )
                            }
                        }
                    )
                }
            }
        } else {
            // Arrays that already hold objects are returned as they are and decoded directly by
            // the list serializer.
            element
        }
}
