/*
 * Zero-argument function object; each invocation calls the captured onClick handler once.
 */
package com.quanebex.userapp.modules.plantab

import kotlin.jvm.internal.Lambda

internal class YourGymCallback(private val onClick: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick()
    }
}
