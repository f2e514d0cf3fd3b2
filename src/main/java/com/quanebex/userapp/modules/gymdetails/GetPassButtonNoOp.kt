/*
 * Do-nothing click callback object; invoking it has no effect.
 */
package com.quanebex.userapp.modules.gymdetails

private object GetPassButtonNoOp : () -> Unit {
    override fun invoke() = Unit
}
