/*
 * Reuses the email code-verification screen for membership linking. Once started, the events of
 * the inherited viewModelDelegate go to LinkByEmailVerifyCodeFlowCollector, which is given this
 * fragment.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateByEmailVerifyCodeFragment
import navigation.linking.LinkByEmailVerifyCodeFlowCollector
import navigation.linking.LinkByEmailVerifyCodeFragmentArgs

class LinkByEmailVerifyCodeFragment :
    CreateByEmailVerifyCodeFragment()
{
    val args by navArgs<LinkByEmailVerifyCodeFragmentArgs>()

    /**
     * The parent's body is not run, because super is never called here.
     */
    override suspend fun launchWhenStarted() {
        viewModelDelegate.sharedEvents.collect(
            LinkByEmailVerifyCodeFlowCollector(this)
        )
    }
}
