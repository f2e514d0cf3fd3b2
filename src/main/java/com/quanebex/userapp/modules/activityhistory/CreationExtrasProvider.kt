/*
 * Supplies view-model creation extras from a lazily resolved owner. It returns the owner's default
 * extras when the owner has a default factory, and CreationExtras.Empty otherwise. Reading
 * owner.value resolves the lazy owner.
 */
package com.quanebex.userapp.modules.activityhistory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    if(owner.value is HasDefaultViewModelProviderFactory) {
       return (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    }
    return CreationExtras.Empty
    
  }
}
