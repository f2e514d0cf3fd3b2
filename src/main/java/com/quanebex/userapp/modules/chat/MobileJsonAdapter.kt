/*
 * Reads and writes Mobile JSON, which has one known key, MobileTemporaryUUID. It is read through a
 * nullable string adapter from the supplied Moshi, and any other key is skipped.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Mobile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("MobileTemporaryUUID")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "mobileTemporaryUUID")

    override fun fromJson(reader: JsonReader): Mobile {
        reader.beginObject()
        var mobileTemporaryUUID: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null and a missing key both leave the field null, and a repeated key
                // keeps its last value.
                0 -> mobileTemporaryUUID = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Mobile(mobileTemporaryUUID = mobileTemporaryUUID)
    }

    override fun toJson(writer: JsonWriter, value_: Mobile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MobileTemporaryUUID")
        // The output is a one-key object, for example {"MobileTemporaryUUID":"abc"}.
        this.stringAdapter.toJson(writer, value_.mobileTemporaryUUID)
        writer.endObject()
    }

    override fun toString(): String {
        // 28 is the exact length of GeneratedJsonAdapter(Mobile).
        return buildString(28) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Mobile")
            append(')')
        }
    }
}
