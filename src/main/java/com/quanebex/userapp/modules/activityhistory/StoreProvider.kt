/*
 * Returns the view-model store of the lazily resolved owner, which resolves the owner on the first
 * call.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class StoreProvider(
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return owner.value.viewModelStore
  }
}
