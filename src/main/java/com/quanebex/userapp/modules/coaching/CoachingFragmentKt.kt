/*
 * Builds the coaching screen in Jetpack Compose. A stateless CoachingScreen takes plain values and
 * callbacks, and a second overload reads a CoachingViewModel's flows and state and maps them onto
 * those parameters. The stateless screen wraps ScreenContent in a modal bottom sheet: showSheet
 * drives whether the sheet shows, and onSheetVisibilityChange reports where the sheet settles.
 * ScreenContent stacks the coach row with ChatButton, the goal, one ServiceListItem per
 * CoachingService, the health check row, the reservations and the connected app tile in one
 * scrolling column. Each Show* composable renders its dialog only while the model's matching
 * cancel status or flag is set.
 */
package com.quanebex.userapp.modules.coaching

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.dto.HealthAssessmentDTO
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.components.CancelChargeDialog
import com.quanebex.userapp.modules.coaching.components.CancelDeniedDialog
import com.quanebex.userapp.modules.coaching.components.CancelReservationDialog
import com.quanebex.userapp.modules.coaching.components.CancelReservationSheet
import com.quanebex.userapp.modules.coaching.data.Appointment
import com.quanebex.userapp.modules.coaching.data.CancelStatus
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.modules.brireno.ConnectedApp
import com.quanebex.userapp.shared.components.CommonAlertDialog
import java.time.Duration
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.theme.dimensions
import java.util.Locale
import theme.listItemTextStyle

/**
 * Secondary-coloured button with a chat icon, an upper-cased title and an optional unread badge;
 * the caller decides enabled, and ScreenContent turns it off while the coach is OFFLINE.
 */
@Composable
fun ChatButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    unreadCount: Long = 0L,
    enabled: Boolean = true
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondary,
            contentColor = MaterialTheme.colors.onSecondary
        ),
        contentPadding = PaddingValues(
            start = dimensions().spacing.large,
            top = dimensions().spacing.small,
            end = dimensions().spacing.large,
            bottom = dimensions().spacing.small
        )
    ) {
        Image(
            painter = painterResource(R.drawable.ic_chat_conversation),
            contentDescription = stringResource(R.string.coach_chat_chat_title),
            modifier = Modifier.padding(end = dimensions().spacing.small)
        )
        // The title is upper-cased with the device's default locale, so casing rules follow the
        // user's language.
        Text(
            text = stringResource(R.string.coach_chat_chat_title).uppercase(Locale.getDefault()),
            style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold, lineHeight = 16.sp)
        )
        // A count of zero or below draws no badge; above 99 it is capped as text, so 7 shows "7"
        // and 150 shows "99+".
        if (unreadCount > 0L) {
            Text(
                text = if (unreadCount > 99L) "99+" else unreadCount.toString(),
                modifier = Modifier
                    .padding(start = dimensions().spacing.small)
                    .background(MaterialTheme.colors.error, CircleShape)
                    // Square badge so the circle background stays round.
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        val size = maxOf(placeable.width, placeable.height)
                        layout(size, size) {
                            // For text measured at 30×20 px, size becomes 30 and the text is
                            // placed at (0, 5), centred in a 30×30 box that the CircleShape
                            // background fills.
                            placeable.place((size - placeable.width) / 2, (size - placeable.height) / 2)
                        }
                    },
                color = MaterialTheme.colors.onError,
                style = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold, lineHeight = 22.sp)
            )
        }
    }
}

/**
 * Stateless form of the screen: every value and callback has a default, so it renders with no
 * model. Its only state is the bottom sheet's, which it keeps in step with showSheet and reports
 * back through onSheetVisibilityChange.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CoachingScreen(
    showNavigation: Boolean = true,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    showSheet: Boolean = false,
    sheetAppointment: Appointment? = null,
    onConfirmCancel: () -> Unit = {},
    onDismissCancel: () -> Unit = {},
    onSheetVisibilityChange: (Boolean) -> Unit = {},
    fitnessGoal: String = "",
    coachName: String = "",
    reachability: Reachability = Reachability.OFFLINE,
    coachAvatar: Drawable? = null,
    coachPhoto: Any? = null,
    hasCoach: Boolean = false,
    chatEnabled: Boolean = false,
    reservations: List<Appointment> = emptyList(),
    onReservationCancelClick: (Appointment) -> Unit = {},
    onSeeAllReservationsClick: () -> Unit = {},
    canBookHealthCheck: Boolean = false,
    onBookHealthCheckClick: () -> Unit = {},
    locationName: String = "",
    unreadMessages: Long = 0L,
    onServiceClick: (CoachingService) -> Unit = {},
    isBusy: Boolean = false,
    onChatClick: () -> Unit = {},
    showHealthCheck: Boolean = false,
    healthCheckBooked: Boolean = false,
    connectedApp: ConnectedApp? = null,
    connectedAppAvailable: Boolean = true,
    connectedAppConnected: Boolean? = null,
    onConnectedAppClick: () -> Unit = {},
    highlightConnectedApp: Boolean = false
) {
    // With skipHalfExpanded the sheet moves straight between hidden and expanded, so currentValue
    // never rests half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Keyed on currentValue, this runs again after each settled sheet change, including a swipe
    // down or a scrim tap that hides the sheet without showSheet changing; the caller learns about
    // those only through this callback.
    LaunchedEffect(sheetState.currentValue) {
        onSheetVisibilityChange(sheetState.currentValue != ModalBottomSheetValue.Hidden)
    }
    // show() and hide() suspend while the sheet animates; a new showSheet value cancels the
    // running animation and starts the opposite one.
    LaunchedEffect(showSheet) {
        if (showSheet) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // The sheet content is composed only while sheetAppointment is set, and its buttons go
    // straight to the caller's confirm and dismiss callbacks. The shape keeps the large theme
    // rounding on the top corners only.
    ModalBottomSheetLayout(
        sheetContent = {
            if (sheetAppointment != null) {
                CancelReservationSheet(
                    appointment = sheetAppointment,
                    locationName = locationName,
                    onDismiss = onDismissCancel,
                    onConfirm = onConfirmCancel
                )
            }
        },
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.large.copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize)
    ) {
        // Every parameter except the sheet ones is forwarded to the body unchanged.
        ScreenContent(
            showNavigation = showNavigation,
            snackbarHostState = snackbarHostState,
            fitnessGoal = fitnessGoal,
            coachName = coachName,
            reachability = reachability,
            coachAvatar = coachAvatar,
            coachPhoto = coachPhoto,
            hasCoach = hasCoach,
            chatEnabled = chatEnabled,
            reservations = reservations,
            onReservationCancelClick = onReservationCancelClick,
            onSeeAllReservationsClick = onSeeAllReservationsClick,
            canBookHealthCheck = canBookHealthCheck,
            onBookHealthCheckClick = onBookHealthCheckClick,
            locationName = locationName,
            onServiceClick = onServiceClick,
            isBusy = isBusy,
            unreadMessages = unreadMessages,
            onChatClick = onChatClick,
            showHealthCheck = showHealthCheck,
            healthCheckBooked = healthCheckBooked,
            connectedApp = connectedApp,
            connectedAppAvailable = connectedAppAvailable,
            connectedAppConnected = connectedAppConnected,
            onConnectedAppClick = onConnectedAppClick,
            highlightConnectedApp = highlightConnectedApp
        )
    }
}

/**
 * Adapter from CoachingViewModel to the stateless screen. Flows are collected with
 * collectAsStateWithLifecycle, so collection pauses when the lifecycle drops below STARTED and
 * resumes when it comes back.
 */
@Composable
fun CoachingScreen(model: CoachingViewModel) {
    // Remembered so that one host outlives recomposition and is shared by the event effect and the
    // scaffold's snackbars.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalContext.current.resources
    // The effect block is a CoachingScreenEffect built from the model, the host and the resources.
    // Keyed on the flow, it restarts only if the model hands out a different flow instance.
    LaunchedEffect(model.pendingEventsFlow, block = CoachingScreenEffect(model, snackbarHostState, resources))
    val lifecycleOwner = LocalLifecycleOwner.current
    // A new lifecycleOwner disposes the old effect and builds a fresh
    // CoachingScreenLifecycleEffect for the new owner.
    DisposableEffect(lifecycleOwner, effect = CoachingScreenLifecycleEffect(lifecycleOwner, model))
    val evoltStatus by model.evoltState.collectAsStateWithLifecycle()
    val chatState by model.coachStateFlow.collectAsStateWithLifecycle()
    val reservations by model.reservations.collectAsStateWithLifecycle()
    // The sheet opens whenever a cancel session exists, whatever its status; the Show* dialogs
    // below are the ones that branch on CHARGE, DENIED or CONFIRM.
    val showSheet = model.getCancelSession() != null
    // With no else branch, this when must name every GoalDTO value, so adding a goal will not
    // compile until it gets a string. A null goal becomes "", which ScreenContent then leaves out.
    val goalText = when (model.primaryGoal.value) {
        null -> null
        HealthAssessmentDTO.GoalDTO.LOSE_WEIGHT -> stringResource(R.string.coaching_fitness_goals_lose_weight)
        HealthAssessmentDTO.GoalDTO.MUSCLES -> stringResource(R.string.coaching_fitness_goals_muscles)
        HealthAssessmentDTO.GoalDTO.STRENGTH -> stringResource(R.string.coaching_fitness_goals_strength)
        HealthAssessmentDTO.GoalDTO.ENDURANCE -> stringResource(R.string.coaching_fitness_goals_endurance)
        HealthAssessmentDTO.GoalDTO.ATHLETIC_PERFORMANCE -> stringResource(R.string.coaching_fitness_goals_athletic_performance)
        HealthAssessmentDTO.GoalDTO.GENERAL_FITNESS -> stringResource(R.string.coaching_fitness_goals_general_fitness)
    }
    // The coach name joins only the non-null parts, so a first name with no last name gives that
    // name alone, with no trailing space. A null reachability counts as OFFLINE, which greys out
    // the chat button. connectedAppConnected is true only when the status is present and
    // isConnected() returns true. Hiding the sheet calls dismissCancellation, and showing it calls
    // nothing.
    CoachingScreen(
        snackbarHostState = snackbarHostState,
        showSheet = showSheet,
        sheetAppointment = model.getCancelSession()?.appointment,
        onConfirmCancel = OnCancelReservationAction(model),
        onDismissCancel = KeepReservationAction(model),
        onSheetVisibilityChange = { if (!it) model.dismissCancellation() },
        fitnessGoal = goalText ?: "",
        coachName = listOfNotNull(chatState.coachFirstName, chatState.coachLastName).joinToString(" "),
        reachability = chatState.reachability ?: Reachability.OFFLINE,
        coachAvatar = chatState.defaultHeaderDrawable,
        coachPhoto = chatState.imageUrl,
        hasCoach = chatState.coachId != null,
        chatEnabled = chatState.isChatConnected,
        reservations = reservations,
        onReservationCancelClick = AppointmentClickCallback(model),
        onSeeAllReservationsClick = SeeAllAppointmentsAction(model),
        locationName = model.clubName.value,
        unreadMessages = chatState.unreadMessageCount.toLong(),
        onServiceClick = { model.book(it) },
        isBusy = model.loadState == CoachingViewModel.State.BUSY,
        onChatClick = { model.openChat() },
        connectedApp = model.evoltApp.value,
        connectedAppAvailable = model.evoltApp.value.isVisible,
        connectedAppConnected = evoltStatus?.evoltState?.isConnected() == true,
        onConnectedAppClick = { model.evoltApp.value.onClick() }
    )
}

/**
 * Grey rounded tile that takes an equal share of its Row through weight(1f). When visible is
 * false, alpha 0 hides the tile but keeps its space, so the layout does not shift when visibility
 * toggles.
 */
@Composable
fun RowScope.ConnectedAppBox(
    name: String = "",
    app: ConnectedApp? = null,
    visible: Boolean = true
) {
    Row(
        modifier = Modifier
            .alpha(if (visible) 1f else 0f)
            .background(Color.LightGray, MaterialTheme.shapes.small)
            .padding(dimensions().spacing.medium)
            .weight(1f)
            .clickable(enabled = false, onClickLabel = name) { },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no app the tile is an empty grey box. ScreenContent passes no name, so the text
        // beside the icon is the default empty string.
        if (app != null) {
            Icon(
                painter = painterResource(app.imageId),
                contentDescription = null,
                modifier = Modifier.size(38.dp)
            )
            Text(
                text = name,
                modifier = Modifier.padding(start = dimensions().spacing.medium)
            )
        }
    }
}

/**
 * Body of the screen inside UserAppScaffold. The scaffold padding is applied before verticalScroll
 * so the bars never cover the content, and the large padding is applied after it so it scrolls
 * along with the rows.
 */
@Composable
fun ScreenContent(
    showNavigation: Boolean = true,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    fitnessGoal: String = "",
    coachName: String = "",
    reachability: Reachability = Reachability.OFFLINE,
    coachAvatar: Drawable? = null,
    coachPhoto: Any? = null,
    hasCoach: Boolean = false,
    chatEnabled: Boolean = false,
    reservations: List<Appointment> = emptyList(),
    onReservationCancelClick: (Appointment) -> Unit = {},
    onSeeAllReservationsClick: () -> Unit = {},
    canBookHealthCheck: Boolean = false,
    onBookHealthCheckClick: () -> Unit = {},
    locationName: String = "",
    onServiceClick: (CoachingService) -> Unit = {},
    isBusy: Boolean = false,
    unreadMessages: Long = 0L,
    onChatClick: () -> Unit = {},
    showHealthCheck: Boolean = false,
    healthCheckBooked: Boolean = false,
    connectedApp: ConnectedApp? = null,
    connectedAppAvailable: Boolean = true,
    connectedAppConnected: Boolean? = null,
    onConnectedAppClick: () -> Unit = {},
    highlightConnectedApp: Boolean = false
) {
    UserAppScaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        topBar = {
            if (showNavigation) {
                // The app bar has an empty title and is left out altogether when showNavigation is
                // false.
                TopAppBar(title = {})
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(dimensions().spacing.large),
            verticalArrangement = Arrangement.spacedBy(dimensions().spacing.medium)
        ) {
            // The coach row appears only when a coach exists. The chat button also needs
            // chatEnabled and is disabled while reachability is OFFLINE.
            if (hasCoach) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = coachName, modifier = Modifier.weight(1f))
                    if (chatEnabled) {
                        ChatButton(
                            onClick = onChatClick,
                            unreadCount = unreadMessages,
                            enabled = reachability != Reachability.OFFLINE
                        )
                    }
                }
            }
            if (fitnessGoal.isNotEmpty()) {
                Text(text = fitnessGoal)
            }
            // One row for each CoachingService, in declaration order. All rows share isBusy, so
            // while one booking is busy every row shows a spinner and none can be tapped.
            CoachingService.values().forEach { service ->
                ServiceListItem(
                    service = service,
                    isLoading = isBusy,
                    onClick = onServiceClick,
                    enabled = !isBusy
                )
            }
            // The row is hidden once the check is booked. While canBookHealthCheck is false it
            // still shows but ignores taps.
            if (showHealthCheck && !healthCheckBooked) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = canBookHealthCheck, onClick = onBookHealthCheckClick)
                ) {
                    Text(text = locationName)
                }
            }
            // The reservations' header shows with at least one; See all opens the reservations screen.
            if (reservations.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(R.string.coaching_your_reservations), modifier = Modifier.weight(1f))
                    TextButton(onClick = onSeeAllReservationsClick) { Text(text = stringResource(R.string.coaching_see_all)) }
                }
            }
            // Tapping anywhere on a reservation row passes that appointment to
            // onReservationCancelClick. An empty list draws neither these rows nor the header
            // above.
            reservations.forEach { appointment ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onReservationCancelClick(appointment) }
                ) {
                    Text(text = appointment.name, modifier = Modifier.weight(1f))
                }
            }
            // Clicks are handled by this surrounding Row, which calls onConnectedAppClick. The
            // tile only draws the app and its availability.
            if (connectedApp != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onConnectedAppClick)
                ) {
                    ConnectedAppBox(app = connectedApp, visible = connectedAppAvailable)
                }
            }
        }
    }
}

/**
 * Clickable service row whose accessibility label and visible text both come from bookTitle, so
 * the two always match. enabled has no default and must be passed.
 */
@Composable
fun ServiceListItem(
    service: CoachingService,
    iconBackground: Color = MaterialTheme.colors.onSurface,
    isLoading: Boolean = false,
    onClick: (CoachingService) -> Unit = {},
    enabled: Boolean
) {
    Row(
        modifier = Modifier
            .clickable(
                enabled = enabled,
                onClickLabel = stringResource(bookTitle(service)),
                role = Role.Button,
                onClick = { onClick(service) }
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensions().spacing.large),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Personal and group training each get their own icon, and every other service falls back
        // to the fc icon, matching the fallback in bookTitle.
        val icon = when (service) {
            CoachingService.PERSONAL_TRAINING -> R.drawable.ic_book_pt
            CoachingService.GROUP_TRAINING -> R.drawable.ic_book_gt
            else -> R.drawable.ic_book_fc
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .background(iconBackground, MaterialTheme.shapes.medium)
                .padding(dimensions().spacing.large),
            tint = Color.White
        )
        Text(
            text = stringResource(bookTitle(service)),
            modifier = Modifier.weight(1f),
            style = listItemTextStyle()
        )
        // The spinner fades in and out with isLoading. Its colour is primary only while enabled;
        // ScreenContent passes isLoading = isBusy and enabled = !isBusy, so there a shown spinner
        // always uses onSurface.
        AnimatedVisibility(visible = isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Shown only while the cancel session's status is CHARGE and an appointment is attached. The
 * confirm lambda calls cancelPersonalSession, and the dismiss lambda calls dismissCancellation.
 */
@Composable
fun ShowCancelChargeDialog(model: CoachingViewModel) {
    if (model.getCancelSession()?.status == CancelStatus.CHARGE) {
        val appointment = model.getCancelSession()?.appointment
        if (appointment != null) {
            // The arguments are positional, and the two lambdas have the same type, so their order
            // alone decides which one confirms. cancellationNotice truncates to whole hours, so a
            // cancel-by time 90 minutes before the start reads "1 h".
            CancelChargeDialog(
                appointment.startDateTimeUtc,
                appointment.name,
                cancellationNotice(appointment),
                { model.cancelPersonalSession() },
                { model.dismissCancellation() }
            )
        }
    }
}

/**
 * Shown only while the status is DENIED and an appointment is attached. It gets the same start,
 * name and notice as the charge dialog but only one action, built from the model.
 */
@Composable
fun ShowCancelDeniedDialog(model: CoachingViewModel) {
    if (model.getCancelSession()?.status == CancelStatus.DENIED) {
        val appointment = model.getCancelSession()?.appointment
        if (appointment != null) {
            CancelDeniedDialog(
                appointment.startDateTimeUtc,
                appointment.name,
                cancellationNotice(appointment),
                ShowCancelDeniedDialogAbortAction(model)
            )
        }
    }
}

@Composable
fun ShowCancelReservationDialog(model: CoachingViewModel) {
    // Shows only for a CONFIRM status, and only when an appointment is attached. Confirming calls
    // cancelPersonalSession, which moves the confirmed cancellation on.
    if (model.getCancelSession()?.status == CancelStatus.CONFIRM) {
        if (model.getCancelSession()?.appointment != null) {
            // Unlike the charge and denied dialogs, this one gets no appointment details; the
            // appointment check above only decides whether it shows.
            CancelReservationDialog(CancelReservationAction(model), ShowCancelReservationDialogAbortAction(model))
        }
    }
}

/**
 * Shown while showDataLoadingDialog is true. The OK button and a dismiss request from outside the
 * dialog go to two separate action objects.
 */
@Composable
fun ShowDataLoadingDialog(model: CoachingViewModel) {
    if (model.showDataLoadingDialog.value) {
        CommonAlertDialog(
            text = stringResource(R.string.coaching_data_is_loading),
            confirmText = stringResource(R.string.ok),
            onConfirm = DataLoadingCloseAction(model),
            onDismissRequest = DataLoadingDismissAction(model)
        )
    }
}

/**
 * Shown while showNotAllDataDialog is true. Yes, No and dismissing from outside each have their
 * own action, so No and tapping outside can behave differently.
 */
@Composable
fun ShowNotAllDataLoadedDialog(model: CoachingViewModel) {
    if (model.showNotAllDataDialog.value) {
        CommonAlertDialog(
            text = stringResource(R.string.coaching_not_all_data),
            confirmText = stringResource(R.string.yes),
            onConfirm = ShowNotAllDataLoadedDialogLoadAction(model),
            dismissText = stringResource(R.string.no),
            onDismiss = ShowNotAllDataLoadedDialogCloseAction(model),
            onDismissRequest = ShowNotAllDataLoadedDialogDismissAction(model)
        )
    }
}

@Composable
fun ShowProgress(model: CoachingViewModel) {
    // The dialog is always composed and shows while a link's lookup is BUSY. This is separate from
    // loadState, which drives the per-row spinners.
    ProgressDialog(model.chatState.value == CoachingViewModel.State.BUSY)
}

/** How long before the start a reservation stops being free to cancel, in hours. */
private fun cancellationNotice(appointment: Appointment): String =
    "${Duration.between(appointment.cancelByDateTimeUtc, appointment.startDateTimeUtc).toHours()} h"

/**
 * Maps a service to its booking title string id: personal and group training have their own
 * titles, and every other service gets the fc title. ServiceListItem uses it for both the click
 * label and the visible text.
 */
@Composable
fun bookTitle(service: CoachingService): Int = when (service) {
    CoachingService.PERSONAL_TRAINING -> R.string.coaching_book_pt
    CoachingService.GROUP_TRAINING -> R.string.coaching_book_gt
    else -> R.string.coaching_book_fc
}
