/*
 * Stateless singleton () -> Unit callback whose invocation does nothing.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
