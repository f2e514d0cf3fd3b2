/*
 * Reuses the email-mismatch screen for membership linking by collecting the view model's events,
 * not shared events, into LinkEmailMismatchFlowCollector.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import com.quanebex.userapp.modules.auth.presentation.create.CreateEmailMismatchFragment
import navigation.linking.LinkEmailMismatchFlowCollector

class LinkEmailMismatchFragment : CreateEmailMismatchFragment() {
    override suspend fun launchWhenStarted() {
        viewModel.events.collect(
            LinkEmailMismatchFlowCollector(this)
        )
    }
}
