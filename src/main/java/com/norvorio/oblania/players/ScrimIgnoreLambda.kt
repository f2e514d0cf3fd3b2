/*
 * A one-argument callback that ignores its argument and does nothing.
 */
package com.norvorio.oblania.players

import v2.q_2

internal object ScrimIgnoreLambda : Function1<q_2, Unit> {
    override fun invoke(arg: q_2) {}
}
