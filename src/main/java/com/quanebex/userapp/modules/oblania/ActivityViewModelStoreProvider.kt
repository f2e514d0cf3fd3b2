/*
 * Returns the hosting activity's ViewModelStore when invoked, so ViewModels obtained through it
 * live at activity scope.
 */
package com.quanebex.userapp.modules.oblania

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(val fragment : Fragment): ()->ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
