/*
 * Uses the lazily resolved owner's default ViewModel factory when the owner has one; otherwise it
 * falls back to the fragment's own default factory. Reading owner.value forces the lazy on each
 * call.
 */
package com.quanebex.userapp.modules.oblania

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class LazyOwnerFactoryProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>):()->ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory  = (owner.value as? HasDefaultViewModelProviderFactory)?.let {
        it.defaultViewModelProviderFactory
    }?: fragment.defaultViewModelProviderFactory
}
