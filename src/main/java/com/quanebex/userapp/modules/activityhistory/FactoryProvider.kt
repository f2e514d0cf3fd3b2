/*
 * Chooses the view-model factory for a lazily resolved owner. It uses the owner's own default
 * factory when the owner has one.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class FactoryProvider(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    if(owner.value is HasDefaultViewModelProviderFactory) {
       val factory: ViewModelProvider.Factory? = (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
       if(factory != null) {
          return factory
       }
    }
    // This line runs when the owner lacks default-factory support or its factory is null, and then
    // the fragment's default factory is used instead.
    return fragment.defaultViewModelProviderFactory
    
  }
}
