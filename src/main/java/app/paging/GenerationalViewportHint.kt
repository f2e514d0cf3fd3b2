/*
 * Pairs a q_2 value with an integer generationId; data-class equality compares both.
 */
package app.paging

import androidx.paging.q_2

data class GenerationalViewportHint(
    val generationId: Int,
    val hint: q_2
)
