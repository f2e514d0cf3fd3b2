/*
 * Moshi adapter between BranchLink and a flat JSON object keyed by Branch's parameter names.
 * Reading gathers every key into a map first, so key order doesn't matter, and then casts the
 * eight known keys. Writing emits the same eight keys in a fixed order.
 */
package json

import com.quanebex.userapp.BranchLink
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Reads the link parameters Branch hands over; keys it does not know are skipped. */
class BranchLinkAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): BranchLink {
        val values = HashMap<String, Any?>()
        // Throws JsonDataException unless the value is a JSON object.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value.
            val name = reader.nextName()
            // Objects, arrays and JSON null are skipped and stored as null, which keeps the reader
            // in step.
            values[name] = when (reader.peek()) {
                JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                // nextString also reads a number as its text, e.g. 42 becomes "42".
                JsonReader.Token.STRING, JsonReader.Token.NUMBER -> reader.nextString()
                else -> null.also { reader.skipValue() }
            }
        }
        reader.endObject()
        // A wrong-typed value becomes null: a quoted "true" is a String, so the Boolean cast
        // fails.
        return BranchLink(
            values[CLICKED] as? Boolean,
            values[DEEPLINK_PATH] as? String,
            values[REFERRING_LINK] as? String,
            values[LINK] as? String,
            values[NON_BRANCH_LINK] as? String,
            values[SESSION_ID] as? String,
            values[START] as? String,
            values[END] as? String,
        )
    }

    @ToJson
    fun toJson(writer: JsonWriter, link: BranchLink) {
        writer.beginObject()
        writer.name(CLICKED).value(link.clickedBranchLink)
        writer.name(DEEPLINK_PATH).value(link.deeplinkPath)
        writer.name(REFERRING_LINK).value(link.referringLink)
        writer.name(LINK).value(link.link)
        writer.name(NON_BRANCH_LINK).value(link.nonBranchLink)
        writer.name(SESSION_ID).value(link.sessionId)
        writer.name(START).value(link.startDateTime)
        writer.name(END).value(link.endDateTime)
        writer.endObject()
    }

    private companion object {
        const val CLICKED = "+clicked_branch_link"
        /**
         * The backslash escapes Kotlin's string template, so the key is the literal
         * $deeplink_path.
         */
        const val DEEPLINK_PATH = "\$deeplink_path"
        const val REFERRING_LINK = "~referring_link"
        const val LINK = "link"
        const val NON_BRANCH_LINK = "+non_branch_link"
        const val SESSION_ID = "sessionId"
        const val START = "startDateTime"
        const val END = "endDateTime"
    }
}
