/*
 * Singleton no-op callback that accepts an ExerciseItem and a String, then ignores both.
 */
package com.norvorio.oblania.players.listmode

import model.ExerciseItem

internal object ActiveExerciseCellAction2 : (ExerciseItem, String) -> Unit {
    override fun invoke(p1: ExerciseItem, p2: String) {}
}
