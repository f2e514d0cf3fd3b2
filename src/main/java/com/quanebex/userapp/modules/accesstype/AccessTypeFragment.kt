/*
 * Shows the preferred access type screen in Compose and turns the view model's one-shot effects
 * into navigation. While the fragment is at least STARTED, it collects effects. A digital key or
 * keyfob effect opens that destination with an AccessTypeNavModel built from the effect's fields.
 * Skip goes back up. The system back button and the toolbar back icon run the same branch: when
 * the view model is pending they send Skip through coordinate, and otherwise they call onSkip. The
 * composed content stacks a progress dialog, an access pass popup and the screen.
 */
package com.quanebex.userapp.modules.accesstype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.accesstype.AccessTypeViewModel.UiEffect
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.createComposeView
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import navigation.DigitalKeyNavDirection
import navigation.KeyfobNavDirection

internal class AccessTypeFragment : InjectableFragment() {

    /**
     * Also returned as the screen name, so changing it changes both.
     */
    private val title = "Preferred Access Type"

    override fun getScreenName(): String = title
        private val viewModel by viewModels<AccessTypeViewModel>()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

            // Collection runs through the lifecycle helper at STARTED, so effects lead to
            // navigation only through the fragment's lifecycle.
            launchOnLifecycleState(Lifecycle.State.STARTED) {
                viewModel.sharedEvents.collect { uiEffect ->
                    when (uiEffect) {
                        is UiEffect.NavigateToDigitalKey -> {
                            // forceUpdate is the inverse of skippable: an effect with skippable
                            // false navigates with forceUpdate true.
                            navigateToWithOptions(
                                DigitalKeyNavDirection(
                                    navModel = AccessTypeNavModel(
                                        navFlow = uiEffect.navFlow,
                                        selectedAccessType = uiEffect.accessType,
                                        hasPassInWallet = uiEffect.hasPass,
                                        forceUpdate = !uiEffect.skippable)
                                )
                            )
                        }

                        is UiEffect.NavigateToKeyfob -> {
                            // Builds the same nav model as the digital key branch; only the
                            // destination differs, so changes to one branch likely belong in both.
                            navigateToWithOptions(
                                KeyfobNavDirection(
                                    navModel = AccessTypeNavModel(
                                        navFlow = uiEffect.navFlow,
                                        selectedAccessType = uiEffect.accessType,
                                        hasPassInWallet = uiEffect.hasPass,
                                        forceUpdate = !uiEffect.skippable)
                                )
                            )
                        }

                        // Skip pops one destination instead of opening a new one.
                        UiEffect.Skip -> NavHostFragment.findNavController(this@AccessTypeFragment)
                            .navigateUp()

                    }
                }
            }

            // The callback is enabled from the start and tied to the view lifecycle, so it is
            // removed along with the view.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Pending work is ended by sending Skip through coordinate; otherwise onSkip
                    // decides what back does.
                    if (viewModel.pending)
                        viewModel.coordinate(UiEffect.Skip)
                    else
                        viewModel.onSkip()
                }
            })

            return inflater.context.createComposeView().apply {
                setContent {
                    UserAppTheme {

                        // The progress dialog is visible only while uiState is BUSY.
                        ProgressDialog(viewModel.uiState.value == AccessTypeViewModel.State.BUSY)

                        // The popup type comes from errorState, and dismissing it goes back to the
                        // view model.
                        ShowAccessPassDialog(
                            popupType = viewModel.errorState.value,
                            onDismiss = viewModel::onPopupDismiss
                        )

                        // The toolbar back action repeats the back-press branch so both exits
                        // behave alike; the trailing empty lambda adds no extra action.
                        AccessTypeScreen(viewModel = viewModel, topBar = {
                            this@AccessTypeFragment.fragmentNavBackIconWithAction(
                                onBackPressed = {
                                    if (viewModel.pending)
                                        viewModel.coordinate(UiEffect.Skip)
                                    else
                                        viewModel.onSkip()
                                }
                            ) {}
                        })

                    }
                }
            }
        }
}
