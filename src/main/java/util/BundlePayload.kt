/*
 * Parses the bundle's payload string from JSON into the given type with Gson.
 */
package util

import android.os.Bundle
import com.google.gson.Gson

fun <T> Bundle.getPayload(type: Class<T>): T = Gson().fromJson(getString("payload"), type)
