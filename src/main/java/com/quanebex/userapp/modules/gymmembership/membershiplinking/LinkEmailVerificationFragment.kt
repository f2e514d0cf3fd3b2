/*
 * Reuses the create-flow email verification screen for membership linking, changing only how the
 * view model's shared events are handled.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateEmailVerificationFragment
import navigation.linking.EmailVerificationCollector
import navigation.linking.LinkArgs

class LinkEmailVerificationFragment : CreateEmailVerificationFragment() {
    val navArgs by navArgs<LinkArgs>()

    override suspend fun launchWhenStarted() {
        // collect suspends here, passing every emitted event to a collector that holds this
        // fragment.
        viewModel.sharedEvents.collect(EmailVerificationCollector(this))
    }
}
