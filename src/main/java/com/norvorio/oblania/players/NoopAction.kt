/*
 * A shared callback that does nothing and returns Unit when invoked.
 */
package com.norvorio.oblania.players

internal object NoopAction : Function0<Unit> {
    override fun invoke() = Unit
}
