/*
 * A singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.norvorio.oblania.players

internal object OblaNiaNoopAction : Function0<Unit> {
    override fun invoke() = Unit
}
