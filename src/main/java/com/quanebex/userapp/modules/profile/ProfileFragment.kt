package com.quanebex.userapp.modules.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.digitalkey.components.showOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.DeveloperDialog
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment

/**
 * Profile screen: renders the Compose UI from ProfileViewModel state and turns its one-shot
 * navigation events into NavController actions.
 */
class ProfileFragment : InjectableFragment() {

    private val viewModel by viewModels<ProfileViewModel>()

    override fun title(): String = "Profile Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Collection only runs while the view is at least STARTED, so events emitted while stopped
        // are not acted on then and navigation never fires from the background.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect()
            {
                // The else branch silently drops any event type not matched here, so a new
                // NavigationEvent subtype does nothing until a branch is added.
                when (it) {
                    is ProfileViewModel.NavigationEvent.SupportEvent-> {
                        navigateTo(
                           ProfileFragmentDirections.actionGlobalSupport()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.LegalEvent-> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToLegalFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.AccountEvent-> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToAccountFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.EditPlanEvent-> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToEditPlanFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.BrireNoEvent -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToBrireNoFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.GymMembershipEvent -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToGymMembershipFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.FindAGymEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToFindGymFragment())
                    }

                    // Matched by equality rather than "is", so AddPassEvent must be a single
                    // object; a class with instances would fall through to else.
                    ProfileViewModel.NavigationEvent.AddPassEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.passDetailsGlobalAction(NavigationFlow.PROFILE))
                    }
                    is ProfileViewModel.NavigationEvent.NotificationSettingsEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToNotificationSettingsFragment())
                    }
                    is ProfileViewModel.NavigationEvent.ApplicationLogsEvent -> {
                        // Uses a developer-settings direction rather than a ProfileFragment one,
                        // so the current destination must be able to reach that action or
                        // navigation will fail.
                        navigateToWithOptions(DeveloperSettingsFragmentDirections.actionDeveloperSettingsFragmentToApplicationLogsFragment())
                    }
                    is ProfileViewModel.NavigationEvent.AccessTypePromptEvent -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.accessTypeGlobalAction(
                                navFlow = NavFlow.PROFILE,
                                accommodateDifferentUI = false
                            )
                        )
                    }
                    is ProfileViewModel.NavigationEvent.AccessTypeNavigationEvent -> {
                        // The event's enabled flag is passed as disabledAltBtn, and the message
                        // flag is always false from this screen.
                        navigateToWithOptions(
                            ProfileFragmentDirections.accessTypeNavGlobalAction(
                                AccessTypeNavModel(
                                    navFlow = it.navFlow,
                                    accessType = it.accessType,
                                    disabledAltBtn = it.enabled,
                                    disabledAltBtnMessage = false
                                )
                            )
                        )
                    }

                    is ProfileViewModel.NavigationEvent.MemberReferralProgramEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToMemberReferralProgramFragment())
                    }

                    is ProfileViewModel.NavigationEvent.LoadBodyCompositionsEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToEvoltScanResultListFragment())
                    }

                    is ProfileViewModel.NavigationEvent.EvoltConnectionEvent -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToConnectEvoltAccountFragment())
                    }

                    else -> {}
                }
            }
        }

        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // Delegated read, so recomposition follows changes to the view model's state.
                    val state by viewModel.state

                    ProfileScreen(
                        state = state
                    )

                    // Draws over the profile content whenever showDigitalKeyDialog holds a
                    // response; dismissal is reported back to the view model.
                    showOpenDoorPopup(
                        showOpenDoorResponse = viewModel.showDigitalKeyDialog.value,
                        onDismiss = viewModel::onDismissOpenDoorAnimation,
                        analytics,
                        NavigationFlow.PROFILE
                    )

                    ProfileFragmentContent(
                        {
                            fragmentNavBackIconWithAction(
                                myFragment = this@ProfileFragment
                            ) {}
                        },
                        viewModel
                    )
                    // The text field's value is stored in errorMessage and passed as the password,
                    // so typing overwrites any error text held there.
                    DeveloperDialog(
                        shouldShowDialog = viewModel.showEvoltDialog.value,
                        password = viewModel.errorMessage.value,
                        onValueChange = {
                            viewModel.errorMessage.value = it
                        },
                        onAction = viewModel::onDeveloperDialogAction
                    )

                    // Visibility follows passPopupType; dismissal is left to the view model to
                    // reset it.
                    PopupManagement(
                        popupType = viewModel.passPopupType.value,
                        onDismiss = viewModel::onAccessPassPopupDismiss
                    )

                    // Composed last so it is drawn above every other element in this content.
                    LoadingContent(viewModel)
                }
            }
        }
    }
}
