/*
 * Adapts the key FOB entry screen for membership linking. It keeps the inherited view model,
 * routes that view model's shared events to LinkByKeyFOBFlowCollector, and reports its own screen
 * name. It also builds its own Compose UI, with a back icon and a submit button whose label comes
 * from the create-by-key-FOB strings.
 */
package com.quanebex.userapp.modules.gymmembership.membershiplinking

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterFragment
import com.quanebex.userapp.modules.auth.presentation.create.KeyFOBScreen
import com.quanebex.userapp.modules.auth.presentation.create.KeyFOBEnterViewModel
import com.quanebex.userapp.modules.auth.presentation.create.components.SubmitButton
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import navigation.linking.LinkByKeyFOBFlowCollector
import navigation.linking.LinkByKeyFOBFragmentArgs

class LinkByKeyFOBFragment :
    KeyFOBEnterFragment()
{
    val args by navArgs<LinkByKeyFOBFragmentArgs>()

    /**
     * Replaces the parent's event handling, because super is not called.
     */
    override suspend fun launchWhenStarted() {
        viewModel.sharedEvents.collect(
            LinkByKeyFOBFlowCollector(this)
        )
    }

    override fun getScreenName() = "Viewed FOB Entry Settings"

    /**
     * The submit button's click goes straight to viewModel.onLocateMembership.
     */
    override fun createComposeView(context: Context): ComposeView =
        ComposeView(context)
            .apply {
                // Disposes the composition when the view tree's lifecycle owner is destroyed, so
                // it ends with the fragment's view rather than on detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    UserAppTheme {
                        // The button is enabled only when the state is IDLE, the key FOB text is
                        // non-empty and there is no error. For example, while the state is BUSY it
                        // shows loading and is disabled, and an empty key FOB keeps it disabled
                        // even when IDLE.
                        KeyFOBScreen(
                            topBar = {
                                fragmentNavBackIconWithAction(this@LinkByKeyFOBFragment)
                            },
                            viewModel = viewModel,
                            bottomBar = {
                                SubmitButton(
                                    text = stringResource(R.string.auth_createByKeyFOB_submit),
                                    onClick = viewModel::onLocateMembership,
                                    isLoading = viewModel.state.value == KeyFOBEnterViewModel.State.BUSY,
                                    enabled = viewModel.state.value == KeyFOBEnterViewModel.State.IDLE
                                            && viewModel.keyFob.value.isNotEmpty()
                                            && viewModel.error.value == null
                                )
                            }
                        )
                    }
                }
            }

}
