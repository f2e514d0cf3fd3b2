/*
 * Adapts a position callback by casting the adapter item to AiExercise and forwarding its
 * optionType to the adapter.
 */
package com.quanebex.userapp.modules.oblania.alternatives

import com.quanebex.userapp.modules.oblania.data.AiExercise

internal class OptionTypeClickListener(private val adapter: AiExerciseAlternativesAdapter) :
    (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = adapter.items[position] as AiExercise
        adapter.onOptionTypeClick(item.optionType)
    }
}
