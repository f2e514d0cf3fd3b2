/*
 * No-op click handler, usable where a card button needs no action.
 */
package com.quanebex.userapp.modules.plantab

internal object CardButtonDefaultAction : () -> Unit {
    override fun invoke() {}
}
