/*
 * Adapts the view model's executeBlockAction into a two-argument function value bound to one view
 * model, forwarding the block id and action name unchanged.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ExecuteBlockActionReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    2,
    model,
    OblaNiaViewModel::class.java,
    "executeBlockAction",
    "executeBlockAction(JLjava/lang/String;)V",
    0,
),
    Function2<Long, String, Any?> {
    override fun invoke(
        blockId: Long,
        actionName: String,
    ) {
        (receiver as OblaNiaViewModel).executeBlockAction(blockId, actionName)
    }
}
