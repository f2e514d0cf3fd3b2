/*
 * Binds updateSet as a one-argument function value taking UpdateSetData. invoke forwards through
 * updateSet2, which casts the bound receiver and calls updateSet.
 */
package com.norvorio.oblania.players

import kotlin.jvm.internal.FunctionReferenceImpl
import app.theme4.UpdateSetData

internal class UpdateSetReference(
    model: OblaNiaViewModel,
) : FunctionReferenceImpl(
    1,
    model,
    OblaNiaViewModel::class.java,
    "updateSet",
    "updateSet(Lapp/theme4/UpdateSetData;)V",
    0,
),
    Function1<UpdateSetData, Any?> {
    override fun invoke(updateSetData: UpdateSetData) {
        updateSet2(updateSetData)
    }

    public fun updateSet2(g: UpdateSetData) {
        (receiver as OblaNiaViewModel).updateSet(g)
    }
}
