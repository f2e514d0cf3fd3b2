/*
 * A callback that takes a String, ignores it, and does nothing.
 */
package com.quanebex.userapp.modules.support

private object ContactSupportScreen17 : Function1<String, Unit> {
    override fun invoke(p1: String) {
    }
}
