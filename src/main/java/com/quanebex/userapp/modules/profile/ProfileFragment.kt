/*
 * Builds the profile settings screen: a fragment that hosts Compose content and turns navigation
 * events from its view model into navigation actions. Rows in ProfileFragmentContent pass
 * NavigationEvent values to viewModel.coordinate, or call view-model handlers directly. A
 * collector of viewModel.sharedEvents maps each event it receives to one Directions action. The
 * composables share the view model as their only state holder: they read its flags, such as
 * busyState, loadingState, showEvoltDialog and passPopupType, and write back through its handlers
 * or settable fields.
 */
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
import com.quanebex.userapp.modules.digitalkey.components.ShowOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.DeveloperDialog
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.injection.ui.InjectableFragment
import app.accesstype.AccessPopupMapper
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.account.components.SingleSelectDialog
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.profile.ProfileViewModel.NavigationEvent
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.userAppTopAppBar
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType

class ProfileFragment : InjectableFragment() {

    /**
     * Fragment-scoped view model through the viewModels delegate, so the collector below and every
     * composable in setContent work on the same instance.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    override fun getScreenName(): String = "Profile Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The event collector is registered with launchOnLifecycleState for the STARTED state
        // before the ComposeView is built.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect()
            {
                // Each event type picks exactly one destination. Most go through
                // navigateToWithOptions, and only Support uses plain navigateTo.
                when (it) {
                    is ProfileViewModel.NavigationEvent.Support -> {
                        navigateTo(
                           ProfileFragmentDirections.actionGlobalSupport()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.Legal -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToLegalFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.Account -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToAccountFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.EditPlan -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToEditPlanFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.BrireNo -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToBrireNoFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.GymMembership -> {
                        navigateToWithOptions(
                            ProfileFragmentDirections.actionProfileFragmentToGymMembershipFragment()
                        )
                    }

                    is ProfileViewModel.NavigationEvent.FindAGym -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToFindGymFragment())
                    }

                    // Matched by equality instead of an `is` check, so this branch only fires for
                    // that one AddPass value. The pass flow is opened with NavigationFlow.PROFILE.
                    ProfileViewModel.NavigationEvent.AddPass -> {
                        navigateToWithOptions(ProfileFragmentDirections.passDetailsGlobalAction(NavigationFlow.PROFILE))
                    }
                    is ProfileViewModel.NavigationEvent.NotificationSettings -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToNotificationSettingsFragment())
                    }
                    is ProfileViewModel.NavigationEvent.ApplicationLogs -> {
                        navigateToWithOptions(DeveloperSettingsFragmentDirections.actionDeveloperSettingsFragmentToApplicationLogsFragment())
                    }
                    is ProfileViewModel.NavigationEvent.AccessTypePrompt -> {
                        // Opens the access type flow marked as coming from the profile, with
                        // accommodateDifferentUI turned off.
                        navigateToWithOptions(
                            ProfileFragmentDirections.accessTypeGlobalAction(
                                navFlow = NavFlow.PROFILE,
                                accommodateDifferentUI = false
                            )
                        )
                    }
                    is ProfileViewModel.NavigationEvent.AccessTypeNavigationEvent -> {
                        // The event's enabled flag is passed as hasPassInWallet, and the update is
                        // never forced from this screen.
                        navigateToWithOptions(
                            ProfileFragmentDirections.accessTypeNavGlobalAction(
                                AccessTypeNavModel(
                                    navFlow = it.navFlow,
                                    selectedAccessType = it.accessType,
                                    hasPassInWallet = it.enabled,
                                    forceUpdate = false
                                )
                            )
                        )
                    }

                    is ProfileViewModel.NavigationEvent.MemberReferralProgram -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToMemberReferralProgramFragment())
                    }

                    is ProfileViewModel.NavigationEvent.LoadBodyCompositions -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToEvoltScanResultListFragment())
                    }

                    is ProfileViewModel.NavigationEvent.EvoltConnection -> {
                        navigateToWithOptions(ProfileFragmentDirections.actionProfileFragmentToConnectEvoltAccountFragment())
                    }

                    else -> {}
                }
            }
        }

        // The Compose tree is built on the inflater's context and returned as the fragment's root
        // view. The content and every overlay below are recomposed from view-model state.
        return ComposeView(inflater.context).apply {
            setContent {
                UserAppTheme {
                    // busyState only feeds ProfileScreen, which turns BUSY into a visible progress
                    // dialog.
                    val state = viewModel.busyState

                    ProfileScreen(
                        state = state
                    )

                    // Positional arguments: analytics is a member that is not declared in this
                    // class, and the flow is tagged as PROFILE so the popup knows where it was
                    // opened from.
                    ShowOpenDoorPopup(
                        showPrompt = viewModel.showDigitalKeyDialog,
                        onDismiss = viewModel::onDismissOpenDoorAnimation,
                        analytics,
                        NavigationFlow.PROFILE
                    )

                    ProfileFragmentContent(
                        {
                            // The back icon gets an empty extra action, so tapping it runs only
                            // what fragmentNavBackIconWithAction does by itself.
                            this@ProfileFragment.fragmentNavBackIconWithAction {}
                        },
                        viewModel
                    )
                    // The dialog's text is two-way bound to viewModel.errorMessage. Any result
                    // hides the dialog, but only a non-dismissed result runs the action. For
                    // example, a result of dismissed=true just sets showEvoltDialog to false.
                    DeveloperDialog(
                        visible = viewModel.showEvoltDialog,
                        text = viewModel.errorMessage,
                        onValueChange = {
                            viewModel.errorMessage = it
                        },
                        onResult = { dismissed ->
                            viewModel.showEvoltDialog = false
                            if (!dismissed) viewModel.onDeveloperDialogAction()
                        }
                    )

                    // A null passPopupType composes nothing. Clearing it is left to
                    // onAccessPassPopupDismiss.
                    PopupManagement(
                        popupType = viewModel.passPopupType,
                        onDismiss = viewModel::onAccessPassPopupDismiss
                    )

                    // This progress dialog is independent of ProfileScreen's, so both can be
                    // visible at once when busyState is BUSY and loadingState is true.
                    LoadingContent(viewModel)
                }
            }
        }
    }
}

/** The progress dialog while the screen refreshes passes or signs out. */
@Composable
fun ProfileScreen(state: ProfileViewModel.State) = ProgressDialog(visible = state == ProfileViewModel.State.BUSY)

/** The progress dialog while the stored loading flag is set. */
@Composable
fun LoadingContent(viewModel: ProfileViewModel) = ProgressDialog(visible = viewModel.loadingState.value)

/** The access pass error, when there is one. */
@Composable
fun PopupManagement(popupType: PassCommonPopupType?, onDismiss: () -> Unit) {
    // Returning early keeps the alert out of composition entirely while there is no popup type.
    if (popupType == null) return
    // The same onDismiss handles both the OK button and an outside dismissal, so either path goes
    // through the view model's single dismiss handler.
    CommonAlertDialog(
        title = stringResource(R.string.oops),
        text = AccessPopupMapper.getPopupMessage(popupType),
        confirmText = stringResource(R.string.ok),
        onConfirm = onDismiss,
        onDismissRequest = onDismiss,
    )
}

/**
 * Resolves the title resource and passes value through unchanged. Rows without a value get null.
 */
@Composable
private fun ProfileRow(@StringRes title: Int, value: String? = null, onClick: () -> Unit) =
    RowItem(title = stringResource(title), value = value, onClick = onClick)

/** The member's picture and name, then one row per place the profile leads to; rows hidden by their flags (Evolt's by its state) are left out. */
@Composable
fun ProfileFragmentContent(navigationIcon: @Composable () -> Unit, viewModel: ProfileViewModel) {
    // Remembered so the same host state, and with it the current snackbar, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Snapshot of the pending error events. The LaunchedEffect below is keyed on this list.
    val events = viewModel.events.collectAsState().value
    // Errors are shown one at a time; each is dismissed once its snackbar has gone.
    LaunchedEffect(events) {
        // An empty list shows nothing. Every event shows the same generic unknown-error text,
        // whatever it holds. With [A, B], A's snackbar is shown, and after it closes
        // dismissEvent(A.eventId) runs. If the list then changes, the effect restarts on the new
        // first item. If the list changes while A is still showing, the effect is cancelled, and A
        // shows again if it is still first.
        events.firstOrNull()?.let {
            snackbarHostState.showSnackbar(context.getString(R.string.error_unknown))
            viewModel.dismissEvent(it.eventId)
        }
    }
    // The current unit drives both the row's value text and the selected option in the dialog.
    val units = viewModel.measurementUnits.collectAsState().value
    // The dialog's open flag lives only in composition, not in the view model.
    var chooseUnits by remember { mutableStateOf(false) }
    // Shared shortcut so every navigating row hands its event to viewModel.coordinate.
    val go = { event: NavigationEvent -> viewModel.coordinate(event) }
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = { userAppTopAppBar(navigationIcon = navigationIcon, title = { Text(stringResource(R.string.profile_title)) }) },
        backgroundColor = LocalExtendedColors.current.background,
    ) {
        // Vertical scrolling keeps the bottom rows, such as sign out, reachable when the optional
        // rows push the list past the screen.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
            // The avatar drawable is both the placeholder and the error image, so a loading or
            // failing URL still shows an 80dp circular avatar, cropped to fill.
            AsyncImage(
                model = viewModel.avatarUrl,
                contentDescription = stringResource(R.string.profile_pic),
                placeholder = painterResource(R.drawable.ic_avatar),
                error = painterResource(R.drawable.ic_avatar),
                contentScale = ContentScale.Crop,
                modifier = Modifier.padding(top = 16.dp).size(80.dp).clip(CircleShape),
            )
            Text(viewModel.userName, Modifier.padding(16.dp), style = MaterialTheme.typography.h6)
            Group {
                ProfileRow(R.string.account_title) { go(NavigationEvent.Account) }
                ItemSpacer()
                ProfileRow(R.string.profile_gym_membership) { go(NavigationEvent.GymMembership) }
                ItemSpacer()
                ProfileRow(R.string.map_find_a_gym_title) { go(NavigationEvent.FindAGym) }
                // The row appears when either flag is set, but its value text only appears with an
                // active pass. For example, canAddPass true with hasActivePass false gives a row
                // with no value. Tapping it calls onDigitalKeyClick instead of coordinate.
                if (viewModel.canAddPass || viewModel.hasActivePass) {
                    // Each optional row brings its own spacer in front, so spacers only ever
                    // separate rows that are actually shown.
                    ItemSpacer()
                    val added = if (viewModel.hasActivePass) stringResource(R.string.gym_membership_added_wallet) else null
                    ProfileRow(R.string.gym_membership_digital_key, added, viewModel::onDigitalKeyClick)
                }
                // Shown only while an access type is known.
                if (viewModel.accessType != null) {
                    ItemSpacer()
                    ProfileRow(R.string.access_type_title) { go(NavigationEvent.AccessTypePrompt) }
                }
            }
            Group {
                ProfileRow(R.string.edit_plan_title) { go(NavigationEvent.EditPlan) }
                ItemSpacer()
                ProfileRow(R.string.connected_apps_title) { go(NavigationEvent.BrireNo) }
                // evoltState is collected only here, inside the group. When it is enabled,
                // evoltConnected picks exactly one of the two rows: scan results when connected,
                // and the connect row otherwise.
                if (viewModel.evoltState.collectAsState().value.isEnabled()) {
                    ItemSpacer()
                    if (viewModel.evoltConnected.value) {
                        ProfileRow(R.string.evolt_body_scan_results) { go(NavigationEvent.LoadBodyCompositions) }
                    } else {
                        ProfileRow(R.string.evolt_connect_body_scan_account) { go(NavigationEvent.EvoltConnection) }
                    }
                }
                if (viewModel.notificationPreferencesEnabled) {
                    ItemSpacer()
                    ProfileRow(R.string.notification_settings_title) { go(NavigationEvent.NotificationSettings) }
                }
                if (viewModel.memberReferralEnabled) {
                    ItemSpacer()
                    ProfileRow(R.string.profile_member_referral) { go(NavigationEvent.MemberReferralProgram) }
                }
                // The measurement row shows the current unit's title and opens the chooser dialog
                // in place instead of navigating.
                if (viewModel.measurementSystemSelectionEnabled) {
                    ItemSpacer()
                    ProfileRow(R.string.profile_measurement_system, stringResource(units.titleResId)) { chooseUnits = true }
                }
            }
            Group {
                ProfileRow(R.string.legal_title) { go(NavigationEvent.Legal) }
                ItemSpacer()
                ProfileRow(R.string.support_title) { go(NavigationEvent.Support) }
                ItemSpacer()
                // Sign out goes straight to the view model handler, not through a NavigationEvent.
                ProfileRow(R.string.profile_sign_out, onClick = viewModel::onSignOutClick)
            }
        }
    }
    // Composed outside the scaffold and only while chooseUnits is set. It offers every
    // MeasureUnitsType entry with the current one preselected. Here chooseUnits is reset only
    // through onDismiss, and a choice is reported to onMeasurementSystemChanged.
    if (chooseUnits) {
        SingleSelectDialog(
            title = stringResource(R.string.profile_measurement_system),
            items = MeasureUnitsType.entries.toTypedArray(),
            selected = units,
            onOptionSelected = viewModel::onMeasurementSystemChanged,
            onDismiss = { chooseUnits = false },
        )
    }
}
