/*
 * Reuses the inherited member-method screen for the linking flow. Events from the inherited view
 * model go to a linking-specific collector, and the Compose screen sends submit clicks to that
 * same view model.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodFragment
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberMethodScreen
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import navigation.linking.LinkMemberMethodFragmentArgs
import navigation.linking.LinkMemberMethodStateCollector

class LinkMemberMethodFragment : CreateMemberMethodFragment() {

	/**
	 * Resolved lazily from the fragment's arguments on first access.
	 */
	val navArgs by navArgs<LinkMemberMethodFragmentArgs>()

	override suspend fun launchWhenStarted() {
		// Each shared event goes to a collector built with this fragment, so it can act on the
		// fragment; collect suspends while the flow stays active.
		viewModel.sharedEvents.collect(LinkMemberMethodStateCollector(this))
	}

	override fun createComposeView(context: Context): ComposeView {

		return ComposeView(context).apply {
			// Ties the composition's disposal to the fragment's view lifecycle rather than the
			// fragment's own.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				UserAppTheme {
					CreateMemberMethodScreen(
						topBar = {
							fragmentNavBackIconWithAction(this@LinkMemberMethodFragment)
						},
						viewModel = viewModel,
						bottomBar = {
							SubmitButton(
								onClick = viewModel::onNextClicked,
							)
						},
					)
				}
			}
		}
	}
}
