/*
 * Turns any object into a map of its JSON fields by writing it with Gson and reading the text
 * back.
 */
package com.quanebex.userapp.shared.analytics

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object Serializer {
    /**
     * Built on first use. serializeNulls keeps null fields as keys, and Gson reads numbers back as
     * Double.
     */
    val gson = lazy { GsonBuilder().serializeNulls().create() }

    @JvmStatic
    fun convert(o: Any?): Map<String, Any>? {
        val thisJson = gson.value.toJson(o)
        return gson.value.fromJson(
            thisJson,
            TypeToken.get(object : TypeToken<Map<String, Any>>() {}.type)
        ) as Map<String, Any>?
    }
}
