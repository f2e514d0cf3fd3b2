/*
 * Reads and writes Special as a one-key JSON object under ProgramEngineId, using a nullable Int
 * adapter. Other keys in the input are skipped, and an absent or null ProgramEngineId leaves
 * programEngineId null rather than failing.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

public class SpecialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Special>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ProgramEngineId")

    private val programEngineIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(java.lang.Integer::class.java, emptySet(),
        "programEngineId")

    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Special").append(')') }

    public override fun fromJson(reader: JsonReader): Special {
        var programEngineId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists in options, so any key other than ProgramEngineId gets -1 and is
            // skipped along with its value. For example, {"ProgramEngineId":7,"X":"y"} gives
            // programEngineId 7.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> programEngineId = programEngineIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Special(
            programEngineId = programEngineId
        )
    }

    public override fun toJson(writer: JsonWriter, value: Special?) {
        // A null Special is rejected here; callers that need to write JSON null must use the
        // nullSafe wrapper that the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ProgramEngineId")
        programEngineIdAdapter.toJson(writer, value.component1())
        writer.endObject()
    }
}
