/*
 * Wraps a change callback that takes a set type, a row position and the new text as a Function3,
 * and invoke passes all three straight through.
 */
package com.quanebex.userapp.modules.oblania.sets.view

import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType

internal class ItemChangeListener(
    private val listener: (MeldeTraSetRepTimeType, position: Int, value: String) -> Unit
) : Function3<MeldeTraSetRepTimeType, Int, String, Unit> {
    override fun invoke(type: MeldeTraSetRepTimeType, position: Int, value: String) =
        listener(type, position, value)
}
