/*
 * Property delegate that forgets its value after a time-to-live: each assignment stores the value
 * and schedules a reset to null on the given scope after ttl.
 */
package com.twilio.util

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

fun <T : Any?> Delegates.expirableValue(
    scope: CoroutineScope,
    ttl: Duration,
): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {

    private val timer = Timer(scope)
    private var value: T? = null

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
        // the value is reset once ttl passes without a new assignment
        timer.schedule(ttl) {
            this.value = null
        }
    }

    // Reads return null before any assignment and after the value expires.
    override fun getValue(thisRef: Any?, property: KProperty<*>) = value
}
