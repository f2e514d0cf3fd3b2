/*
 * Function object that forwards each zero-argument invocation to the wrapped onClick handler.
 */
package com.quanebex.userapp.modules.plantab

import kotlin.jvm.internal.Lambda

internal class GreetingCallback(private val onClick: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick()
    }
}
