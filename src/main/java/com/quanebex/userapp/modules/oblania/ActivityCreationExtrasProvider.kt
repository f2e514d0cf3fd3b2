/*
 * Returns the hosting activity's default ViewModel creation extras on each call; requireActivity
 * throws if the fragment is not attached.
 */
package com.quanebex.userapp.modules.oblania

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras  = fragment.requireActivity().defaultViewModelCreationExtras

}
