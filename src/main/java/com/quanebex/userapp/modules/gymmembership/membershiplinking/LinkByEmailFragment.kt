/*
 * Reuses the email sign-up screen for membership linking by sending the inherited view model's
 * shared events to LinkByEmailFlowCollector, which receives this fragment.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailFragment
import navigation.linking.LinkByEmailFlowCollector
import navigation.linking.LinkByEmailFragmentArgs

class LinkByEmailFragment :
    CreateByEmailFragment()
{
    val args by navArgs<LinkByEmailFragmentArgs>()

    /**
     * Overrides without calling super, so the parent's handling of these events does not run.
     */
    override suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(
            LinkByEmailFlowCollector(this)
        )
    }
}
