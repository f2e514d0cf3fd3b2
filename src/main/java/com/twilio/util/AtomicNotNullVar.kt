/*
 * Property delegate keeping its value in an atomic reference; setValue writes through the private
 * value property and getValue reads it back.
 */
package com.twilio.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.atomicfu.atomic

internal class AtomicNotNullVar<T> : ReadWriteProperty<Any?, T> {

    private val valueDelegate = atomic<T?>(null)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // checkNotNull throws IllegalStateException while nothing has been assigned yet.
        return checkNotNull(value) {
            "Property ${property.name} should be initialized before get."
        }
    }

    private var value by valueDelegate
}
