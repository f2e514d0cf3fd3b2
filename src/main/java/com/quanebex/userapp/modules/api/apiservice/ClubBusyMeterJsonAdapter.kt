/*
 * Converts ClubBusyMeter to and from JSON objects. fromJson matches each key to an index in
 * options, reads its value with the matching nullable adapter and clears that key's bit in a mask.
 * If all three keys appeared it calls the constructor directly; otherwise it calls the
 * default-argument constructor through reflection, passing the mask so missing fields take their
 * defaults. toJson always writes all three keys, nulls included.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class ClubBusyMeterJsonAdapter(moshi: Moshi) : JsonAdapter<ClubBusyMeter>() {
    /**
     * The order here sets the indices 0, 1 and 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("afNumber", "maxAverageUsage",
	            "weekDays")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
	            emptySet(), "afNumber")

    /**
     * The boxed Integer type lets this adapter return null for a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
	            emptySet(), "maxAverageUsage")

    private val nullableListOfWeekDayBusyMeterAdapter: JsonAdapter<List<WeekDayBusyMeter>?> =
	            moshi.adapter(Types.newParameterizedType(List::class.java, WeekDayBusyMeter::class.java),
	            emptySet(), "weekDays")

    /**
     * Cached reflective constructor, volatile so a lookup by one thread is seen by others;
     * concurrent first calls at worst look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<ClubBusyMeter>? = null

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ClubBusyMeter").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ClubBusyMeter {
        reader.beginObject()
        var afNumber: String? = null
        var maxAverageUsage: Int? = null
        var weekDays: List<WeekDayBusyMeter>? = null
        // All bits start set, and a key that appears clears its bit even when its value is JSON
        // null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    afNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    maxAverageUsage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    weekDays = nullableListOfWeekDayBusyMeterAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 4 cleared is -8, meaning every key appeared. With only afNumber
        // present the mask is -2, so the reflective path fills the other two fields with their
        // defaults.
        if (mask == -8) {
            return ClubBusyMeter(
	                afNumber = afNumber,
	                maxAverageUsage = maxAverageUsage,
	                weekDays = weekDays
	            )
        } else {
             // The synthetic constructor takes the three fields, the int mask and a marker
             // argument, which is passed as null.
             val localConstructor: Constructor<ClubBusyMeter> = this.constructorRef ?:
	                ClubBusyMeter::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
	                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
	                        this.constructorRef = it
	                    }
            return localConstructor.newInstance(afNumber, maxAverageUsage,
	                weekDays, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ClubBusyMeter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("afNumber")
        nullableStringAdapter.toJson(writer, value.afNumber)
        writer.name("maxAverageUsage")
        nullableIntAdapter.toJson(writer, value.maxAverageUsage)
        writer.name("weekDays")
        nullableListOfWeekDayBusyMeterAdapter.toJson(writer, value.weekDays)
        writer.endObject()
    }
}
