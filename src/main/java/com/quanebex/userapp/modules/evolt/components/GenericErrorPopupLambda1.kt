/*
 * A stateless no-op () -> Unit; as an object, one instance is shared.
 */
package com.quanebex.userapp.modules.evolt.components

private object GenericErrorPopupLambda1 : Function0<Unit> {
  override fun invoke() {
    // noop
  }
}
