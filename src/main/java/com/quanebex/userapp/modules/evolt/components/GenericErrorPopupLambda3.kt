/*
 * Re-invokes GenericErrorPopup with the captured arguments and the composer passed in. changed
 * gets bit 0b1 set and goes through updateChangedFlags, while p2 is ignored.
 */
package com.quanebex.userapp.modules.evolt.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class GenericErrorPopupLambda3(
  private val visible: Boolean,
  private val onDismiss: () -> Unit,
  private val changed: Int,
  private val flags: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, p2: Int) {
    GenericErrorPopup(visible, onDismiss, composer, updateChangedFlags(changed or 0b1), flags)
  }
}
