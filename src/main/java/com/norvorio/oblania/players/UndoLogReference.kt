/*
 * Binds undoLog as a function of a long and a String. invoke forwards through undoLog2, which
 * casts the receiver and passes both arguments on unchanged.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

internal class UndoLogReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    2,
    model,
    OblaNiaViewModel::class.java,
    "undoLog",
    "undoLog(JLjava/lang/String;)V",
    0,
),
    Function2<Long, String, Any?> {
    override fun invoke(
        l: Long,
        loggingId: String,
    ) {
        undoLog2(l, loggingId)
    }

    public fun undoLog2(
        missingAmount: Long,
        loggingId: String,
    ) {
        (receiver as OblaNiaViewModel).undoLog(missingAmount, loggingId)
    }
}
