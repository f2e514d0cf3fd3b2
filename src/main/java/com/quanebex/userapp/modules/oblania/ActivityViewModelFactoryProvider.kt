/*
 * Returns the hosting activity's default ViewModel factory when invoked, so the fragment must be
 * attached by then.
 */
package com.quanebex.userapp.modules.oblania

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory  = fragment.requireActivity().defaultViewModelProviderFactory
}
