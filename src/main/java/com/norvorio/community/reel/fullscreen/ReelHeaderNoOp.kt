/*
 * Header callback taking no arguments; invoking it has no effect.
 */
package com.norvorio.community.reel.fullscreen

private object ReelHeaderNoOp : () -> Unit {

    override fun invoke() = Unit
}
