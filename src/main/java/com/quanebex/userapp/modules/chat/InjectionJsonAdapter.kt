/*
 * Reads and writes Injection JSON. Each key is matched by its position in a seven-name table, and
 * its value goes to an adapter from the supplied Moshi. One string adapter serves Title, Subtitle
 * and Type, and one Display adapter serves both display fields. Unknown keys are skipped, and
 * absent keys leave their field null.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime

class InjectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Injection>() {
    /**
     * The order here must match the when branches in fromJson, so index 2 is TimeStamp and index 6
     * is Special.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title",
            "Subtitle",
            "TimeStamp",
            "Type",
            "MobileDisplay",
            "WebDisplay",
            "Special")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "title")

    /**
     * The Moshi passed in must have an OffsetDateTime adapter registered, as jsonAdapter's builder
     * does, or creating this field fails and so does constructing the adapter.
     */
    private val timestampAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "timestamp")

    /**
     * One adapter serves both MobileDisplay and WebDisplay, and the mobileDisplay argument only
     * labels errors.
     */
    private val displayAdapter: JsonAdapter<Display?> = moshi.adapter<Display?>(Display::class.java,
            emptySet(), "mobileDisplay")

    private val specialAdapter: JsonAdapter<Special?> = moshi.adapter<Special?>(Special::class.java,
            emptySet(), "special")

    override fun fromJson(reader: JsonReader): Injection {
        reader.beginObject()
        var title: String? = null
        var subtitle: String? = null
        var timestamp: OffsetDateTime? = null
        var type: String? = null
        var mobileDisplay: Display? = null
        var webDisplay: Display? = null
        var special: Special? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> title = this.stringAdapter.fromJson(reader)
                1 -> subtitle = this.stringAdapter.fromJson(reader)
                // With the nullSafe-wrapped adapter that jsonAdapter registers, a JSON null here
                // yields a null timestamp.
                2 -> timestamp = this.timestampAdapter.fromJson(reader)
                3 -> type = this.stringAdapter.fromJson(reader)
                4 -> mobileDisplay = this.displayAdapter.fromJson(reader)
                5 -> webDisplay = this.displayAdapter.fromJson(reader)
                6 -> special = this.specialAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is skipped first because selectName does not consume an unmatched
                    // one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Title":"a","Extra":1} yields a title of "a" with every other field null,
        // and Extra is discarded.
        return Injection(
                title = title,
                subtitle = subtitle,
                timestamp = timestamp,
                type = type,
                mobileDisplay = mobileDisplay,
                webDisplay = webDisplay,
                special = special
        )
    }

    /**
     * Writes the keys in the same order as the options table, null-valued ones included unless the
     * writer drops them.
     */
    override fun toJson(writer: JsonWriter, value_: Injection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("Subtitle")
        this.stringAdapter.toJson(writer, value_.subtitle)
        writer.name("TimeStamp")
        this.timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("Type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("MobileDisplay")
        this.displayAdapter.toJson(writer, value_.mobileDisplay)
        writer.name("WebDisplay")
        this.displayAdapter.toJson(writer, value_.webDisplay)
        writer.name("Special")
        this.specialAdapter.toJson(writer, value_.special)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of GeneratedJsonAdapter(Injection).
        return buildString(31) {
            append("GeneratedJsonAdapter")
            append('(')
            append("Injection")
            append(')')
        }
    }
}
