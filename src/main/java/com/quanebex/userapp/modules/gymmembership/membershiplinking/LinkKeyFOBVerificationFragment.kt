/*
 * Reuses the create-flow key FOB verification screen for membership linking; only the handling of
 * the view model's shared events differs.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateKeyFOBVerificationFragment
import navigation.linking.KeyFOBVerificationCollector
import navigation.linking.LinkKeyFOBVerificationFragmentArgs

class LinkKeyFOBVerificationFragment : CreateKeyFOBVerificationFragment() {
    /**
     * The arguments are parsed lazily from the fragment's arguments bundle on first access.
     */
    val navArgs by navArgs<LinkKeyFOBVerificationFragmentArgs>()

    override suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(KeyFOBVerificationCollector(this))
    }
}
