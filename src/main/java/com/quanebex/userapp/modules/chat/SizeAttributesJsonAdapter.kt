/*
 * Reads and writes SizeAttributes as a JSON object with Width and Height keys, using one nullable
 * Int adapter for both values. Unlike the Reaction adapter, no field is required: an absent or
 * null key leaves its property null, and unknown keys are skipped.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

public class SizeAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SizeAttributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Width", "Height")

    /**
     * The Integer class gives a nullable adapter, so an explicit JSON null is read as null instead
     * of throwing.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(java.lang.Integer::class.java, emptySet(),
        "width")

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SizeAttributes").append(')') }

    public override fun fromJson(reader: JsonReader): SizeAttributes {
        // Both values start as null, so a missing key yields null. For example, {"Width":320}
        // gives width 320 and height null.
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> width = integerAdapter.fromJson(reader)
                1 -> height = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SizeAttributes(
            width = width,
            height = height
        )
    }

    public override fun toJson(writer: JsonWriter, value: SizeAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Width")
        integerAdapter.toJson(writer, value.component1())
        writer.name("Height")
        integerAdapter.toJson(writer, value.component2())
        writer.endObject()
    }
}
