/*
 * Wraps a () -> Unit and forwards each invocation to it unchanged.
 */
package com.quanebex.userapp.modules.evolt.components

private class GenericErrorPopupLambda21(private val onClick: () -> Unit) : Function0<Unit> {
  override fun invoke() {
    onClick()
  }
}
