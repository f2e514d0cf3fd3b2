/*
 * Reads and writes Media JSON, which has one known key, SizeAttributes. Its value goes to an
 * adapter from the supplied Moshi, and any other key is skipped.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Media>() {
    private val options: JsonReader.Options = JsonReader.Options.of("SizeAttributes")

    private val sizeAttributesAdapter: JsonAdapter<SizeAttributes?> =
            moshi.adapter<SizeAttributes?>(SizeAttributes::class.java, emptySet(),
            "sizeAttributes")

    override fun fromJson(reader: JsonReader): Media {
        reader.beginObject()
        var sizeAttributes: SizeAttributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated SizeAttributes key overwrites the earlier value.
                0 -> sizeAttributes = this.sizeAttributesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped first because selectName leaves an unmatched name
                    // in place.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no SizeAttributes key, such as {}, gives Media(sizeAttributes = null).
        return Media(sizeAttributes = sizeAttributes)
    }

    override fun toJson(writer: JsonWriter, value_: Media?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SizeAttributes")
        // The key is written every time, and a null sizeAttributes is passed to that adapter as it
        // is.
        this.sizeAttributesAdapter.toJson(writer, value_.sizeAttributes)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 is the exact length of GeneratedJsonAdapter(Media).
        return buildString(27) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Media")
            append(')')
        }
    }
}
