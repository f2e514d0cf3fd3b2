/*
 * Wraps any no-argument callback as a function-type class that forwards each call unchanged.
 */
package com.norvorio.community.question

class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
