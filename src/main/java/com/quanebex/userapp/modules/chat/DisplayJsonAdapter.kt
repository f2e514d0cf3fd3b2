/*
 * Reads and writes Display JSON, matching IconName and IconColor by their index in a name table
 * and reading both through one string adapter.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisplayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Display>() {
    private val options: JsonReader.Options = JsonReader.Options.of("IconName", "IconColor")

    /**
     * Both fields share this adapter because both are nullable strings, and the iconName argument
     * only labels errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "iconName")

    override fun fromJson(reader: JsonReader): Display {
        reader.beginObject()
        var iconName: String? = null
        var iconColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // When a key repeats, the later value overwrites the earlier one.
                0 -> iconName = this.stringAdapter.fromJson(reader)
                1 -> iconColor = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input leave their field null, so {"IconName":"x"} gives an
        // iconColor of null.
        return Display(
                iconName = iconName,
                iconColor = iconColor
        )
    }

    override fun toJson(writer: JsonWriter, value_: Display?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IconName")
        this.stringAdapter.toJson(writer, value_.iconName)
        writer.name("IconColor")
        this.stringAdapter.toJson(writer, value_.iconColor)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is the exact length of GeneratedJsonAdapter(Display).
        return buildString(29) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Display")
            append(')')
        }
    }
}
