/*
 * Binds the view model's selectNewBlock as a function of two Strings; invoke casts the receiver
 * back and forwards both strings in the same order.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectNewBlockReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    2,
    model,
    OblaNiaViewModel::class.java,
    "selectNewBlock",
    "selectNewBlock(Ljava/lang/String;Ljava/lang/String;)V",
    0,
),
    Function2<String, String, Any?> {
    override fun invoke(
        blocksData: String,
        selectedBlockId: String,
    ) {
        (receiver as OblaNiaViewModel).selectNewBlock(blocksData, selectedBlockId)
    }
}
