/*
 * Calls the wrapped provider and casts its result, which throws ClassCastException if the result
 * is not a ViewModelStoreOwner.
 */
package com.quanebex.userapp.modules.oblania

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(val provider : ()->Any):()-> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}
