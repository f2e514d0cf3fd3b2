/*
 * Wraps a click callback that takes a set type, an increment flag and a row position as a
 * Function3 whose invoke forwards the arguments unchanged.
 */
package com.quanebex.userapp.modules.oblania.sets.view

import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType

internal class ItemClickListener(
    private val listener: (MeldeTraSetRepTimeType, isIncrement: Boolean, position: Int) -> Unit
) : Function3<MeldeTraSetRepTimeType, Boolean, Int, Unit> {
    override fun invoke(type: MeldeTraSetRepTimeType, isIncrement: Boolean, position: Int) {
        listener.invoke(type, isIncrement, position)
    }
}
