/*
 * Replaces the inherited navigation setup for the linking flow: shared events from the inherited
 * view model go to a handler built with this fragment.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteFragment
import navigation.linking.LinkVerificationCompleteStateHandler

class LinkVerificationCompleteFragment : CreateVerificationCompleteFragment() {

	override suspend fun setupNavigation() {
		viewModel.sharedEvents.collect(LinkVerificationCompleteStateHandler(this))
	}
}
