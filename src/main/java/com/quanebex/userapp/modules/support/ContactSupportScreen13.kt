/*
 * A callback object whose invocation does nothing and returns Unit.
 */
package com.quanebex.userapp.modules.support

private object ContactSupportScreen13 : () -> Unit {
    override fun invoke() {
    }
}
