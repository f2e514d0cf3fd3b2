/*
 * Converts WeekDayBusyMeter to and from JSON for Moshi. Moshi constructs it with a Moshi instance,
 * from which it borrows adapters for a nullable string and a nullable list of GymAverageUsages.
 * fromJson fills the two fields by name and skips any other keys. toJson emits both field names in
 * a fixed order.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@SuppressWarnings("All")
class WeekDayBusyMeterJsonAdapter(moshi: Moshi) : JsonAdapter<WeekDayBusyMeter>() {
    /**
     * The name order fixes selectName's results: weekDay gives 0, averageUsages gives 1, and any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weekDay", "averageUsages")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "weekDay"
    )

    private val nullableListOfGymAverageUsagesAdapter: JsonAdapter<List<GymAverageUsages>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GymAverageUsages::class.java
            ), emptySet(), "averageUsages"
        )

    /**
     * Capacity 38 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WeekDayBusyMeter").append(')')
    }

    override fun fromJson(reader: JsonReader): WeekDayBusyMeter {
        var weekDay: String? = null
        var averageUsages: List<GymAverageUsages>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A missing key leaves its field null, and if a key repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> weekDay = nullableStringAdapter.fromJson(reader)
                1 -> averageUsages = nullableListOfGymAverageUsagesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the reader ends up positioned after this
        // object.
        reader.endObject()
        return WeekDayBusyMeter(
            weekDay,
            averageUsages,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeekDayBusyMeter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weekDay")
        nullableStringAdapter.toJson(writer, value_.weekDay)
        writer.name("averageUsages")
        nullableListOfGymAverageUsagesAdapter.toJson(
            writer,
            value_.averageUsages
        )
        writer.endObject()
    }
}
