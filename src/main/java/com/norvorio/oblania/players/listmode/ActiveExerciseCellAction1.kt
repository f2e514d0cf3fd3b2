/*
 * Singleton no-op callback that takes no arguments and does nothing.
 */
package com.norvorio.oblania.players.listmode

internal object ActiveExerciseCellAction1 : () -> Unit {
    override fun invoke() {}
}
