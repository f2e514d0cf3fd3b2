/*
 * Forces the lazy owner on invoke and returns its ViewModelStore, so the owner is not resolved
 * until first use.
 */
package com.quanebex.userapp.modules.oblania

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class LazyOwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore  = owner.value.viewModelStore
}
