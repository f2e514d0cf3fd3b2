/*
 * Reads and writes ChatReactionLog as a JSON object with Moshi, keeping the original message id
 * under each key casing in its own field. fromJson matches names against a fixed options table and
 * sends each value through one shared nullable String adapter; toJson writes both keys in the same
 * order. No field is required, so an empty object gives a log with both ids null.
 */
package com.quanebex.userapp.modules.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// @formatter:off
class ChatReactionLogJsonAdapter(moshi: Moshi) : JsonAdapter<ChatReactionLog>() {
  private val options: JsonReader.Options = JsonReader.Options.of("OriginalMessageId",
      "originalMessageId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  override fun fromJson(reader: JsonReader): ChatReactionLog {
    var messageId: String? = null
    var legacyMessageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 or 1 by position in options and -1 for any other key, and a repeated
      // key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> messageId = stringAdapter.fromJson(reader)
        1 -> legacyMessageId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatReactionLog(
      messageId = messageId,
      legacyMessageId = legacyMessageId,
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatReactionLog?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("OriginalMessageId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("originalMessageId")
    stringAdapter.toJson(writer, value.legacyMessageId)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatReactionLog").append(')')
    }
}
