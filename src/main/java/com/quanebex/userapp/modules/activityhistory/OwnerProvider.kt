/*
 * Calls the supplied function on every invocation and returns that fragment as its
 * ViewModelStoreOwner.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
  private val owner: () -> Fragment
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return owner() as ViewModelStoreOwner
  }
}
