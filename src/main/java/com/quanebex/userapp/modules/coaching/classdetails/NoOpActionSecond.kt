/*
 * A second stateless singleton () -> Unit that does nothing.
 */
package com.quanebex.userapp.modules.coaching.classdetails

internal object NoOpActionSecond : () -> Unit {
    override fun invoke() {}
}
