/*
 * Forces the lazy owner on each call and reads its default creation extras; an owner without a
 * default factory gives CreationExtras.Empty.
 */
package com.quanebex.userapp.modules.oblania

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class LazyOwnerCreationExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras  = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras?: CreationExtras.Empty
}
