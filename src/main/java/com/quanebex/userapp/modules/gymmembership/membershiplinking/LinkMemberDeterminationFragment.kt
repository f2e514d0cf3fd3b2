/*
 * Adapts the create-flow member determination screen for membership linking. Shared view model
 * events go to a link-specific state handler, and the Compose content hosts the same
 * MemberDeterminationScreen with a back icon action.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.modules.auth.presentation.create.CreateMemberDeterminationFragment
import com.quanebex.userapp.modules.auth.presentation.create.MemberDeterminationScreen
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import navigation.linking.LinkArgs
import navigation.linking.LinkMemberDeterminationStateHandler

class LinkMemberDeterminationFragment : CreateMemberDeterminationFragment() {

    val navArgs by navArgs<LinkArgs>()

    override suspend fun launchWhenStarted() {
        // Collecting suspends while the flow stays active, handing each event to a handler built
        // around this fragment.
        viewModel.sharedEvents.collect(LinkMemberDeterminationStateHandler(this))
    }

    override fun createComposeView(context: Context): ComposeView =
        ComposeView(context).apply {
            // Disposing with the view tree lifecycle keeps the composition from outliving the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    MemberDeterminationScreen(
                        backButton = { fragmentNavBackIconWithAction() },
                        viewModel = viewModel,
                    )
                }
            }
        }
}
