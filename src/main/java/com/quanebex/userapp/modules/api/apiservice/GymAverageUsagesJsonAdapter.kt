/*
 * Reads and writes GymAverageUsages as a JSON object through Moshi. fromJson collects the three
 * keys in any order, skips unknown ones and builds the record after the object closes. toJson
 * emits startTime, endTime and averageUsageValue in that order. startTime and endTime may be null
 * or absent, but averageUsageValue must be present and non-null.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class GymAverageUsagesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GymAverageUsages>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("startTime", "endTime", "averageUsageValue")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "startTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "averageUsageValue")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GymAverageUsages").append(')') }

  override fun fromJson(reader: JsonReader): GymAverageUsages {
    reader.beginObject()
    var startTime: String? = null
    var endTime: String? = null
    // This is a boxed Int so that null can mean "not seen yet"; a plain Int defaulting to 0 could
    // not tell a missing key from a real zero.
    var averageUsageValue: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> startTime = nullableStringAdapter.fromJson(reader)
        1 -> endTime = nullableStringAdapter.fromJson(reader)
        2 -> {
          averageUsageValue = intAdapter.fromJson(reader)
          // A JSON null for this key fails at once, while a missing key fails after endObject, so
          // {"startTime": null} alone throws a missing-property error.
          if (averageUsageValue == null) {
            throw Util.unexpectedNull("averageUsageValue", "averageUsageValue", reader)
          }
        }
      }
    }
    reader.endObject()
    if (averageUsageValue == null) {
      throw Util.missingProperty("averageUsageValue", "averageUsageValue", reader)
    }
    return GymAverageUsages(
        startTime = startTime,
        endTime = endTime,
        averageUsageValue = averageUsageValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: GymAverageUsages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("averageUsageValue")
    intAdapter.toJson(writer, value_.averageUsageValue)
    writer.endObject()
  }
}
