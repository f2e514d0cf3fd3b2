/*
 * Serializes a TimeZone as its ID string for Gson and rebuilds it from that ID; a null zone is
 * written as JSON null.
 */
package com.quanebex.userapp.modules.oblania.components.kotlin

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.util.TimeZone

class TimeZoneTypeAdapter : TypeAdapter<TimeZone?>() {
    override fun write(out: JsonWriter?, value: TimeZone?) {
        out?.value(value?.id)
    }

    override fun read(`in`: JsonReader?): TimeZone? {
        val id = `in`?.nextString()
        id?.let {
            // An unrecognized ID gives GMT from getTimeZone rather than null.
            return TimeZone.getTimeZone(it)
        }

        return null
    }
}
