/*
 * Exposes AtomicNotNullVar as a Delegates factory for non-null properties stored atomically.
 */
package com.twilio.util

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

internal fun <T> Delegates.atomicNotNull(): ReadWriteProperty<Any?, T> = AtomicNotNullVar()
