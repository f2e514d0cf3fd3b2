/*
 * Hosts the gym membership settings screen in a fragment. The fragment tells the view model when
 * it resumes, sends its navigation actions to NavigationEventCollector, and draws the screen and
 * its dialogs in one ComposeView. GymMembershipScreen reads the view model and passes plain values
 * and callbacks to GymMembershipScreenLayout, which holds no state of its own. The progress
 * dialog, the unlink alert, the open-door popup and the access-pass dialog each decide from view
 * model values whether to draw.
 */
package com.quanebex.userapp.modules.gymmembership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.digitalkey.components.ShowOpenDoorPopup
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import app.accesstype.AccessPopupMapper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.auth.presentation.shared.regularSpacer
import com.quanebex.userapp.modules.gymmembership.GymMembershipViewModel.Effect
import com.quanebex.userapp.modules.gymmembership.GymMembershipViewModel.State
import com.quanebex.userapp.modules.gymmembership.components.GetAGymPassCard
import com.quanebex.userapp.modules.gymmembership.components.RowActionItem
import com.quanebex.userapp.modules.gymmembership.components.SimpleGroupTitle
import com.quanebex.userapp.modules.profile.components.Group
import com.quanebex.userapp.modules.profile.components.ItemSpacer
import com.quanebex.userapp.modules.profile.components.RowItem
import com.quanebex.userapp.modules.profile.components.RightArrow
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.currentAppColors

/**
 * Gym Membership Fragment
 * */
class GymMembershipFragment : InjectableFragment() {
    override fun getScreenName(): String = "Gym Membership Settings"
    private val viewModel: GymMembershipViewModel by viewModels()

    @Suppress("LongMethod")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view model is told each time the lifecycle helper runs this block for the RESUMED
        // state, so refreshed data can reach the screen on return.
        launchOnLifecycleState(Lifecycle.State.RESUMED) {
            viewModel.onResume()
        }
        // Navigation actions from sharedEvents are collected only while the view is at least
        // STARTED, and each one becomes a navigation call on this fragment.
        launchOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.sharedEvents
                .collect(NavigationEventCollector(this@GymMembershipFragment))
        }
        return ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // The screen and every dialog below share one theme and compose in this order,
                    // so the dialogs are drawn over the screen.
                    GymMembershipScreen(
                        content = { fragmentNavBackIconWithAction() }, viewModel = viewModel
                    )

                    ShowProgress(viewModel.state)

                    ShowUnlinkMembershipAlert(model = viewModel)

                    // Shows the open-door popup while showKeyPopup is set, and tags it with the
                    // MEMBERSHIP flow, the same flow used for the add-pass navigation.
                    ShowOpenDoorPopup(
                        showPrompt = viewModel.showKeyPopup,
                        onDismiss = viewModel::onDismissOpenDoorAnimation,
                        analytics = analytics,
                        navigationFlow = NavigationFlow.MEMBERSHIP
                    )

                    // Draws nothing while popupType is null, so clearing it in onPopupDismiss
                    // hides the dialog.
                    ShowAccessPassDialog(
                        type = viewModel.popupType,
                        dismissAction = viewModel::onPopupDismiss
                    )
                }
            }
        }
    }
}

/**
 * Lays out the screen only from its parameters, and every parameter has a default. With isLinked
 * false it shows the become-member title, a get-a-pass card, the already-member title and a link
 * row in the primary colour. With isLinked true it shows the details group, the app-details title
 * and an unlink row in the secondary colour.
 */
@Composable
fun GymMembershipScreenLayout(
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    topBar: (@Composable () -> Unit)? = null,
    title: String = "",
    isLinked: Boolean = false,
    userName: String = "",
    isWalletEnabled: Boolean = false,
    isDigitalKeyAdded: Boolean = false,
    isSiteSupportIcons: Boolean = true,
    isSiteSupportInBodyScan: Boolean = false,
    isBillingInfoVisible: Boolean = false,
    headerBackground: Any? = null,
    onAgreementClick: () -> Unit = {},
    onHomeGymClick: () -> Unit = {},
    onBillingInfoClick: () -> Unit = {},
    onBriroZoClick: () -> Unit = {},
    onTanningUsageClick: () -> Unit = {},
    onLinkMembershipClick: () -> Unit = {},
    onDigitalKeyClick: () -> Unit = {},
    onAddToWalletClick: () -> Unit = {}
) {
    // The scaffold uses the snackbar host state it is given, so snackbars shown by
    // GymMembershipScreen appear here.
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(
            snackbarHostState = snackbarHostState
        ),
        backgroundColor = currentAppColors().background,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = topBar,
                backgroundColor = MaterialTheme.colors.surface
            )
        }
    ) {
        // The column scrolls vertically, so rows past the screen height can still be reached.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            regularSpacer()
            SimpleGroupTitle(
                text = stringResource(
                    if (isLinked) R.string.gym_membership_group_details else R.string.gym_membership_become_member
                )
            )
            if (isLinked) {
                // The details rows are built as a ColumnScope lambda and handed to Group, which
                // lays them out.
                val membershipDetails: @Composable ColumnScope.() -> Unit = {
                    RowItem(
                        title = stringResource(R.string.gym_membership_status),
                        value = title,
                        trailing = null
                    )
                    AnimatedVisibility(visible = isSiteSupportInBodyScan) {
                        RowItem(
                            title = stringResource(R.string.gym_membership_agreement),
                            onClick = onAgreementClick
                        )
                        ItemSpacer()
                    }
                    ItemSpacer()
                    RowItem(
                        title = stringResource(R.string.gym_membership_home_gym),
                        value = userName,
                        onClick = onHomeGymClick,
                        trailing = {
                            if (userName.isNotBlank()) RightArrow()
                        }
                    )
                    AnimatedVisibility(visible = isBillingInfoVisible) {
                        RowItem(
                            title = stringResource(R.string.gym_membership_billing_info),
                            onClick = onBillingInfoClick
                        )
                        ItemSpacer()
                    }
                    ItemSpacer()
                    RowItem(
                        title = stringResource(R.string.gym_membership_gym_visits),
                        onClick = onBriroZoClick
                    )
                    AnimatedVisibility(visible = isSiteSupportIcons) {
                        RowItem(
                            title = stringResource(R.string.gym_membership_tanning_usage),
                            onClick = onTanningUsageClick
                        )
                        ItemSpacer()
                    }
                }
                Group(content = membershipDetails)
            } else {
                // Members who are not linked see a card with the header image, and tapping it
                // calls onAddToWalletClick, which leads to onGetMyPass.
                GetAGymPassCard(
                    imageData = headerBackground,
                    onClick = onAddToWalletClick
                )
            }
            SimpleGroupTitle(
                text = stringResource(
                    if (isLinked) R.string.gym_membership_group_app_details else R.string.gym_membership_already_member
                )
            )
            // This group is always shown. The link and unlink labels share one callback, so the
            // view model decides which action a tap means.
            Group(content = {
                RowActionItem(
                    title = stringResource(R.string.gym_membership_status),
                    value = if (isLinked) {
                        stringResource(R.string.gym_membership_unlink)
                    } else {
                        stringResource(R.string.gym_membership_link)
                    },
                    valueColor = if (isLinked) MaterialTheme.colors.secondary else MaterialTheme.colors.primary,
                    onClick = onLinkMembershipClick
                )
                if (isWalletEnabled) {
                    ItemSpacer()
                    RowActionItem(
                        title = stringResource(R.string.gym_membership_digital_key),
                        value = stringResource(
                            if (isDigitalKeyAdded) R.string.gym_membership_added_wallet else R.string.gym_membership_add_wallet
                        ),
                        valueColor = if (isDigitalKeyAdded) MaterialTheme.colors.secondary else MaterialTheme.colors.primary,
                        onClick = { onDigitalKeyClick() }
                    )
                }
            })
        }
    }
}

/**
 * Connects the view model to the layout. It turns effects into snackbars and maps view model
 * values onto layout parameters.
 */
@Composable
fun GymMembershipScreen(content: (@Composable () -> Unit)? = null, viewModel: GymMembershipViewModel) {
    // The context is captured here because the coroutine below cannot call stringResource, which
    // works only inside composition.
    val applicationContext = LocalContext.current
    // Remembered so the same host state survives recomposition; the layout passes it on to the
    // scaffold.
    val snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
    // Keyed on the effects flow, so collection restarts only if a different flow instance is
    // returned. showSnackbar suspends until the snackbar is dismissed or times out, so any later
    // effect waits its turn.
    LaunchedEffect(key1 = viewModel.effects) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is Effect.ShowSnackbarUnknownError -> {
                    snackbarHostState.showSnackbar(
                        message = applicationContext.resources.getString(R.string.error_unknown)
                    )
                }
            }
        }
    }
    // Collected as Compose state, so a change in pass availability or activation recomposes the
    // screen.
    val passesState by viewModel.passesFlow.collectAsState()
    // The membership number becomes the value of the status row in the details group.
    val memberNumber = viewModel.membershipNumber
    // A linked membership selects the linked layout.
    val isGymFeatureIntegrationAppScreenLinkMembershipEnabled = viewModel.hasMembership
    val userName = viewModel.displayName
    // The digital key row follows the pass feature (flag and device support).
    val isWalletEnabled = passesState.isPassFeatureAvailable
    val headerBackground = viewModel.backgroundImageUrl
    val isGymIntegrationPlanEnabled = viewModel.tanningUsageEnabled
    val isGymIntegrationInBodyScan = viewModel.showAgreement
    // Billing info lists the home gym's contacts, so it shows once the gym is known.
    val isBillingInfoVisible = viewModel.clubProfile != null
    GymMembershipScreenLayout(
        snackbarHostState = snackbarHostState,
        topBar = content,
        title = memberNumber,
        isLinked = isGymFeatureIntegrationAppScreenLinkMembershipEnabled,
        userName = userName,
        isWalletEnabled = isWalletEnabled,
        isDigitalKeyAdded = passesState.isPassActive,
        isSiteSupportIcons = isGymIntegrationPlanEnabled,
        isSiteSupportInBodyScan = isGymIntegrationInBodyScan,
        isBillingInfoVisible = isBillingInfoVisible,
        headerBackground = headerBackground,
        onAgreementClick = { viewModel.onAgreementClicked() },
        onHomeGymClick = { viewModel.onHomeGymClicked() },
        onBillingInfoClick = { viewModel.onBillingInfoClicked() },
        onBriroZoClick = { viewModel.onBriroZoClicked() },
        onTanningUsageClick = { viewModel.onTanningUsageClicked() },
        onLinkMembershipClick = { viewModel.onLinkMembershipClicked() },
        onDigitalKeyClick = { viewModel.onDigitalKeyClick() },
        onAddToWalletClick = { viewModel.onGetMyPass() }
    )
}

/**
 * Shows nothing for a null type. Otherwise it shows an alert with a fixed title and the message
 * mapped from the type. Confirming and dismissing both call dismissAction, and the alert stays up
 * until the caller stops passing a type.
 */
@Composable
fun ShowAccessPassDialog(type: PassCommonPopupType?, dismissAction: () -> Unit) {
    if (type == null) return
    val title = stringResource(id = R.string.oops)
    val message = AccessPopupMapper.getPopupMessage(type)
    CommonAlertDialog(
        title = title,
        text = message,
        confirmText = stringResource(id = R.string.ok),
        onConfirm = dismissAction,
        onDismissRequest = dismissAction
    )
}

/**
 * Shows the progress dialog only in the BUSY state and hides it in every other state.
 */
@Composable
fun ShowProgress(state: State) = ProgressDialog(visible = state == State.BUSY)

/**
 * Shows the unlink alert only while the state equals SHOW_UNLINK_MEMBERSHIP_ALERT, so it stays
 * visible until the view model moves to another state. Confirm and cancel each go to their own
 * view model handler.
 */
@Composable
fun ShowUnlinkMembershipAlert(model: GymMembershipViewModel) {
    if (model.state == State.SHOW_UNLINK_MEMBERSHIP_ALERT) CommonAlertDialogRes(
        titleRes = R.string.gym_membership_unlink_alert_title,
        message = R.string.gym_membership_unlink_alert_description,
        confirmText = R.string.gym_membership_unlink_alert_unlink,
        onConfirm = { model.onConfirmUnlinkMembershipClicked() },
        dismissText = R.string.cancel,
        onDismiss = { model.onDismissUnlinkMembershipClicked() }
    )
}
