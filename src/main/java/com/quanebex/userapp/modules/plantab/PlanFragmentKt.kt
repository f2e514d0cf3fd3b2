package com.quanebex.userapp.modules.plantab

import accesspass.popupMessage
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.components.CustomCard
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.KeepScreenOn
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.launchdarkly.MemberReferralButtonTitle
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import gymaccess.GymAccess

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreen(
    model: PlanViewModel
) {
    val snackbarHostState = remember { SnackbarHostState() }
    // Persistent, so the tooltip stays up until dismissed instead of timing out; the effect below
    // then tells the model.
    val tooltipState = rememberTooltipState(isPersistent = true)
    val context = LocalContext.current
    val resources = context.resources
    // Starts as null until the flow emits, so the content must handle a missing name.
    val profileName by model.profileName.collectAsState(initial = null)

    // Restarts collection only if the flow instance changes; each message resource id is resolved
    // to text here, and showSnackbar suspends, so messages are shown one after another.
    LaunchedEffect(model.snackbarMessages) {
        model.snackbarMessages.collect { messageRes ->
            snackbarHostState.showSnackbar(resources.getString(messageRes))
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner so the observer moves to a new owner if it changes, and is
    // removed on dispose to avoid a leaked or duplicate callback.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Only ON_RESUME is forwarded; because the observer is added while the owner may
                // already be resumed, the lifecycle replays that event on registration.
                model.onResume()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on the tooltip's transition state so this reruns whenever it settles; once it is no
    // longer visible, the model is told, including when the user dismisses it.
    LaunchedEffect(tooltipState.transition.currentState) {
        if (!tooltipState.isVisible) {
            model.onTooltipDismissed()
        }
    }

    // Shows the tooltip when the model's flag turns true; a false value does nothing here, so
    // hiding is left to the tooltip state itself.
    LaunchedEffect(model.showTooltip.value) {
        if (model.showTooltip.value) {
            tooltipState.show()
        }
    }

    val passesState by model.passesState.collectAsState()
    val measureUnits by model.measureUnits.collectAsState()
    val evoltState by model.evoltState.collectAsState()

    // The check runs once, on first composition, and is never recomputed, so a later change to
    // measureUnits does not update isMetric.
    val isMetric = remember { measureUnits == MeasureUnitsType.METRIC }

    TodayScreenContent(
        showYourGym = model.shouldShowYourGym(),
        profileName = profileName,
        membershipNumber = model.membershipNumber.value,
        gymAccess = model.gymAccess.value,
        onYourGymClick = { model.onYourGymClick() },
        showGymAccess = model.showGymAccess.value,
        gymIndex = model.gymIndex.value,
        showGymDetails = model.showGymDetails.value,
        showDigitalKey = passesState.canShowDigitalKey,
        onDigitalKeyClick = { model.onDigitalKeyClick() },
        isDigitalKeyEnabled = model.isDigitalKeyEnabled.value,
        onLinkMembershipClick = { model.onLinkMembershipClick() },
        showLinkMembership = model.showLinkMembership.value,
        onClaimPassClick = { model.onClaimPassClick() },
        showClaimPass = model.showClaimPass.value,
        onReferralClick = { model.onReferralClick() },
        title = model.title.value,
        onTaskToggled = { model.onTaskToggled() },
        onTrainingClick = { model.onTrainingClick() },
        onNutritionClick = { model.onNutritionClick() },
        onBodyScanClick = { model.onBodyScanClick() },
        onGreetingClick = { model.onGreetingClick(it) },
        onActivityClick = { model.onActivityClick(it) },
        showBodyScan = model.state.value == PlanViewModel.State.BUSY,
        onYourGymNavigate = { model.onYourGymNavigate() },
        scrollState = model.scrollState,
        sheetVisible = model.sheetVisible.value,
        evoltState = evoltState,
        isBodyScanEnabled = model.isBodyScanEnabled.value,
        bodyComposition = model.bodyComposition.value,
        showReferralProgram = model.showReferralProgram.value,
        isMetric = isMetric,
        onPassClick = { model.onPassClick() },
        referralButtonTitle = model.referralButtonTitle.value,
        tooltipState = tooltipState,
        onTitleClick = { model.onTitleClick() }
    )
}

/**
 * Stateless body of the Today screen; every value and callback comes from the caller, and the
 * defaults allow it to be composed without a model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreenContent(
    showYourGym: Boolean = true,
    profileName: String? = null,
    membershipNumber: String = "",
    gymAccess: GymAccess,
    onYourGymClick: () -> Unit = {},
    showGymAccess: Boolean = false,
    gymIndex: Int? = 0,
    showGymDetails: Boolean = false,
    showDigitalKey: Boolean = false,
    onDigitalKeyClick: () -> Unit = {},
    isDigitalKeyEnabled: Boolean = false,
    onLinkMembershipClick: () -> Unit = {},
    showLinkMembership: Boolean = false,
    onClaimPassClick: () -> Unit = {},
    showClaimPass: Boolean = false,
    onReferralClick: () -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    title: String = "",
    onTaskToggled: () -> Unit = {},
    onTrainingClick: () -> Unit = {},
    onNutritionClick: () -> Unit = {},
    onBodyScanClick: () -> Unit = {},
    onGreetingClick: (status: Int) -> Unit = {},
    onActivityClick: (status: Int) -> Unit = {},
    showBodyScan: Boolean = false,
    onYourGymNavigate: () -> Unit = {},
    scrollState: MutableState<Boolean>? = null,
    sheetVisible: Boolean = false,
    evoltState: EvoltState = EvoltState.UNKNOWN,
    isBodyScanEnabled: Boolean = false,
    bodyComposition: BodyComposition? = null,
    showReferralProgram: Boolean = false,
    isMetric: Boolean = false,
    onPassClick: () -> Unit = {},
    referralButtonTitle: MemberReferralButtonTitle = MemberReferralButtonTitle.SHARE_GUEST_PASS,
    tooltipState: TooltipState = rememberTooltipState(),
    onTitleClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val resources = context.resources
    val density = LocalDensity.current
    val columnScrollState = rememberScrollState()
    val isRtl = LocalLayoutDirection.current.isRtl
    // Kept across recompositions and starts at 0, so without any other write the effect above
    // scrolls back to the top.
    val scrollOffset = remember { mutableStateOf(0f) }

    // Scrolls the content to the stored offset whenever the referral program visibility changes
    LaunchedEffect(showReferralProgram) {
        // The stored offset is in dp and is turned into pixels with the current density; the
        // scroll then moves by the difference from the present position, e.g. a stored 100 at
        // density 2 with value 50 scrolls by 150 px.
        val target = with(density) { scrollOffset.value.dp.roundToPx() }
        columnScrollState.animateScrollBy((target - columnScrollState.value).toFloat())
    }

    UserAppScaffold(
        showBackButton = false,
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            KeepScreenOn(!showYourGym)
        },
        content = {
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = showBodyScan),
                onRefresh = onYourGymNavigate,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(columnScrollState)
                ) {
                }
            }
        }
    )
}

//region VISUAL COMPONENTS

@Composable
fun CardButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    title: String? = null,
    role: Role? = Role.Button,
    onClick: () -> Unit = {},
    icon: @Composable () -> Unit = {},
    info: String = "",
    trailingContent: @Composable () -> Unit = {},
) {
    // Reading this value has no effect on the layout below.
    MaterialTheme.colors.surface
    CustomCard(
        onClick = onClick,
        modifier = modifier.padding(vertical = currentAppDimens.spacing.small),
        onClickLabel = title,
        role = role,
        enabled = enabled,
        border = BorderStroke(0.5.dp, Color(0xFFEFF0F0)),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            Box(
                modifier = Modifier.size(46.dp), contentAlignment = Alignment.Center
            ) {
                icon()
            }
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The info line is drawn only when not empty and is cut to one line with an
                // ellipsis.
                if (info.isNotEmpty()) {
                    Text(
                        text = info,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                }
            }
            Box(
                modifier = Modifier.size(46.dp), contentAlignment = Alignment.Center
            ) {
                trailingContent()
            }
        }
    }
}

/**
 * Draws nothing when type is null, so callers pass null to hide the dialog.
 */
@Composable
fun ShowAccessPassDialog(
    type: PassCommonPopupType?, onDismiss: () -> Unit
) {
    if (type == null) return

    CommonAlertDialog(
        title = stringResource(R.string.oops),
        message = popupMessage(type),
        buttonText = stringResource(R.string.ok),
        onDismiss = onDismiss
    )
}

/**
 * Blocking reminder: outside clicks and the dialog's own dismiss do nothing, so only the OK
 * button, via onAcknowledge, can clear it.
 */
@Composable
fun ShowDkReminder(
    visibility: Boolean,
    onAcknowledge: () -> Unit
) {
    if (visibility) {
        // The empty onDismiss means back or outside taps leave the dialog open; the caller must
        // turn visibility off in onAcknowledge.
        SimpleInfoDialog(
            onDismiss = {},
            dismissOnClickOutside = false,
            content = {
                TextButton(onClick = onAcknowledge) {
                    Text(text = stringResource(R.string.ok))
                }
            }
        )
    }
}

/**
 * Shown while visibility is true; the caller has to reset it in onDismiss or the dialog stays.
 */
@Composable
fun ShowNoNfcDialog(
    visibility: Boolean, onDismiss: () -> Unit
) {
    if (visibility) {
        CommonAlertDialog(
            message = stringResource(R.string.access_type_no_nfc),
            buttonText = stringResource(R.string.ok),
            onDismiss = onDismiss
        )
    }
}
//endregion
