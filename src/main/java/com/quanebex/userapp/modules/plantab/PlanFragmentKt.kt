/*
 * Builds the plan tab's today screen in Jetpack Compose, plus the card and dialog building blocks
 * it uses. TodayScreen is the stateful entry point: it collects the view model's flows, reloads
 * the plan on resume, drives the gym coach-mark tooltip and turns model state into plain values
 * and callbacks. TodayScreenContent holds no model reference and lays those values out in one
 * vertically scrolling, swipe-to-refresh column: greeting header, task counts with a chart, the
 * glance section, a horizontal row of action cards and the body scan card. The private helpers
 * format the counts and the people estimate, and the dialog composables render nothing unless
 * their input asks for a dialog.
 */
package com.quanebex.userapp.modules.plantab

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.accesstype.AccessPopupMapper
import app.navargs.ActivityModel
import coil.compose.AsyncImage
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.shared.components.ActivityChart
import com.quanebex.userapp.shared.components.CustomCard
import com.quanebex.userapp.shared.components.CommonAlertDialog
import com.quanebex.userapp.shared.components.KeepScreenOn
import com.quanebex.userapp.shared.components.SimpleInfoDialog
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.isRtl
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.launchdarkly.MemberReferralButtonTitle
import com.quanebex.userapp.shared.theme.currentAppDimens
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.Locale

/**
 * Stateful wrapper around TodayScreenContent. Every value and callback the content needs is read
 * from or routed to the PlanViewModel here, so the content itself never touches the model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreen(
    model: PlanViewModel
) {
    // Remembered so the same host survives recomposition; it is handed to the scaffold below,
    // which is where queued snackbars actually appear.
    val snackbarHostState = remember { SnackbarHostState() }
    // Persistent, so the tooltip stays up until dismissed instead of timing out; the effect below
    // then stores the coach mark as viewed.
    val tooltipState = rememberTooltipState(isPersistent = true)
    val context = LocalContext.current
    val resources = context.resources
    // Starts as null, so the header shows the generic progress title until the flow first emits a
    // name.
    val profileName by model.profileName.collectAsState(initial = null)

    // Restarts collection only if the flow instance changes; each error signal is shown as a
    // snackbar, and showSnackbar suspends, so messages are shown one after another.
    LaunchedEffect(model.eventsFlow) {
        model.eventsFlow.collect {
            // The emitted value is ignored; every event on the flow produces the same generic
            // error text.
            snackbarHostState.showSnackbar(resources.getString(R.string.error_unknown))
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so a new owner unregisters the old observer in onDispose
    // before registering on the new one. A lifecycle that is already resumed replays ON_RESUME to
    // a newly added observer, so the plan also loads on first composition, not just on returns to
    // the screen.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs on each resume, so coming back to the tab always reloads the plan.
                model.launch { model.startLoadPlan() }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The initial value is true so the tooltip cannot flash up before the stored flag has been
    // read; it can only appear once the store emits false.
    val coachMarkViewed by model.sessionStore.coachMarkViewed.collectAsState(initial = true)
    // Remembered across recompositions so the effect below only marks the coach mark as viewed
    // after it was actually visible at least once, not on the first settled hidden state.
    var tooltipShown by remember { mutableStateOf(false) }
    // Keyed on the tooltip's transition state so this reruns whenever it settles; once it has been
    // shown and is no longer visible, the coach mark is stored as viewed.
    LaunchedEffect(tooltipState.transition.currentState) {
        if (tooltipState.isVisible) {
            tooltipShown = true
        } else if (tooltipShown) {
            model.sessionStore.setCoachMarkViewed(true)
        }
    }

    // Shows the tooltip with the gym card until the coach mark has been viewed; a false value does
    // nothing here, so hiding is left to the tooltip state itself.
    val showTooltip = model.showGymPassIntro && !coachMarkViewed
    LaunchedEffect(showTooltip) {
        if (showTooltip) {
            tooltipState.show()
        }
    }

    // These three values feed the digital key, link membership and body scan cards below; member
    // type starts as null until its flow emits.
    val passState by model.passState.collectAsState()
    val memberType by model.mapUserFlow.collectAsState(initial = null)
    val evoltState by model.evoltState.collectAsState()

    // Derived flags: the digital key shows only for a MEMBER whose pass feature is available,
    // while link membership shows for a PROSPECT and also while the member type is still null. The
    // refresh indicator follows viewState being BUSY, and both the digital key and body scan cards
    // are disabled while their model flags report a blocked state.
    TodayScreenContent(
        showYourGym = model.showGymPassIntro,
        profileName = profileName,
        profileImage = model.userAvatar,
        weekTitle = model.weekTitle,
        activity = model.streakState,
        onProfileClick = { model.onProfileClick() },
        onActivityClick = ActivityHistoryClickAction(model),
        onFullPlanClick = FullPlanClickAction(model),
        onTipClick = TipClickAction(model),
        onWorkoutClick = WorkoutClickAction(model),
        peopleCount = model.memberCount,
        isGymLoading = !model.isClubActivityLoaded,
        onYourGymClick = { model.onGymClick() },
        showDigitalKey = passState.isPassFeatureAvailable && memberType == MemberType.MEMBER,
        onDigitalKeyClick = { model.launch { model.processAccessPassDualityMode() } },
        isDigitalKeyEnabled = !model.isNoNfcDialogShown,
        showLinkMembership = memberType == null || memberType == MemberType.PROSPECT,
        onLinkMembershipClick = { model.coordinate(PlanViewModel.PlanAction.LinkMembership) },
        showReferralProgram = model.isMemberReferralProgramEnabled,
        onReferralClick = { model.onReferralClicked() },
        referralButtonTitle = model.memberReferralbuttonTitle,
        evoltState = evoltState,
        isEvoltEnabled = !model.isEvoltBusy,
        onEvoltClick = { model.onEvoltTapped() },
        scrollToEvolt = model.isEvoltPrompt,
        isRefreshing = model.viewState == PlanViewModel.State.BUSY,
        onRefresh = { model.launch { model.startLoads(this) } },
        snackbarHostState = snackbarHostState,
        tooltipState = tooltipState,
    )
}

/**
 * Stateless layout for the today screen. Every parameter has a default, so it can be called with
 * no model at all; all behaviour comes in through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TodayScreenContent(
    showYourGym: Boolean = true,
    profileName: String? = null,
    profileImage: String = "",
    weekTitle: String = "",
    activity: ActivityModel = ActivityModel(),
    onProfileClick: () -> Unit = {},
    onActivityClick: () -> Unit = {},
    onFullPlanClick: () -> Unit = {},
    onTipClick: (Int) -> Unit = {},
    onWorkoutClick: (Int) -> Unit = {},
    peopleCount: Int? = null,
    isGymLoading: Boolean = false,
    onYourGymClick: () -> Unit = {},
    showDigitalKey: Boolean = false,
    onDigitalKeyClick: () -> Unit = {},
    isDigitalKeyEnabled: Boolean = false,
    showLinkMembership: Boolean = false,
    onLinkMembershipClick: () -> Unit = {},
    showReferralProgram: Boolean = false,
    onReferralClick: () -> Unit = {},
    referralButtonTitle: MemberReferralButtonTitle = MemberReferralButtonTitle.SHARE_GUEST_PASS,
    evoltState: EvoltState = EvoltState.UNKNOWN,
    isEvoltEnabled: Boolean = false,
    onEvoltClick: () -> Unit = {},
    scrollToEvolt: Boolean = false,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    tooltipState: TooltipState = rememberTooltipState(),
) {
    // Resources are read once here for plain string lookups such as the people estimate, which are
    // not composable calls.
    val context = LocalContext.current
    val resources = context.resources
    val columnScrollState = rememberScrollState()
    // Passed to each task category so the completed and total counts can be swapped for
    // right-to-left layouts.
    val isRtl = LocalLayoutDirection.current.isRtl()

    // Scrolls to the end, where the body scan card sits, when the model asks to prompt for it.
    LaunchedEffect(scrollToEvolt) {
        if (scrollToEvolt) {
            // maxValue is only known after the column has been laid out; scrolling to it lands on
            // the bottom of the column.
            columnScrollState.animateScrollTo(columnScrollState.maxValue)
        }
    }

    // The snackbar host passed in is wrapped in a scaffold state here, so snackbars queued by
    // TodayScreen show inside this scaffold.
    UserAppScaffold(
        showTopBar = false,
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarHostState),
        content = {
            if (!showYourGym) KeepScreenOn()
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
                onRefresh = onRefresh,
            ) {
                // Shares columnScrollState with the scrollToEvolt effect above; a different scroll
                // state would make that effect scroll nothing.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(columnScrollState)
                ) {
                    // Spacing values shared by the padding and arrangement calls throughout this
                    // column.
                    val dimens = currentAppDimens().spacing
                    // Greeting header: progress title and week subtitle, with the avatar that opens
                    // the profile.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimens.contentPadding, top = dimens.itemSpacing, end = dimens.contentPadding)
                    ) {
                        // Takes all width left over beside the 60 dp avatar, so long titles shrink
                        // here rather than pushing the avatar off screen.
                        Column(modifier = Modifier.weight(1f)) {
                            // An empty name counts as absent and falls back to the generic title.
                            Text(
                                text = if (profileName.isNullOrEmpty()) stringResource(R.string.today_progress)
                                else stringResource(R.string.today_users_progress, profileName),
                                style = MaterialTheme.typography.h1,
                            )
                            // Combines the week title with the activity model's completion percent
                            // in one formatted string.
                            Text(
                                text = stringResource(R.string.today_week_and_progress, weekTitle, activity.completionPercent()),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                        // The avatar drawable serves as both placeholder and error image, so a
                        // missing or failing image still shows an avatar.
                        AsyncImage(
                            model = profileImage,
                            contentDescription = stringResource(R.string.profile_pic),
                            placeholder = painterResource(R.drawable.ic_avatar),
                            error = painterResource(R.drawable.ic_avatar),
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(60.dp)
                                .padding(4.dp)
                                .clip(CircleShape)
                                .clickable(onClick = onProfileClick)
                        )
                    }

                    // Activity row: task categories on the left, activity chart on the right
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimens.contentPadding)
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            // Each category pairs a completed and a scheduled count from the
                            // activity model and has its own count color; the same pairs feed the
                            // chart ratios below.
                            TaskCategory(R.string.today_training, R.string.today_training_description,
                                activity.completedWorkouts, activity.scheduledWorkouts, isRtl, MaterialTheme.colors.onSurface)
                            TaskCategory(R.string.today_nutrition, R.string.today_nutrition_description,
                                activity.completedNutritionTasks, activity.scheduledNutritionTasks, isRtl, Color(0xFF00B775))
                            TaskCategory(R.string.today_recovery, R.string.today_recovery_description,
                                activity.completedRecoveryTasks, activity.scheduledRecoveryTasks, isRtl, Color(0xFFB8A102))
                        }
                        // Completion ratios; a category without tasks counts as 0. The whole chart
                        // box is clickable.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(onClick = onActivityClick),
                            contentAlignment = Alignment.Center
                        ) {
                            // Workouts feed calorieProgress, nutrition tasks feed exerciseProgress
                            // and recovery tasks feed standProgress. Each value comes from ratio,
                            // for example 3 completed of 4 scheduled gives 0.75.
                            ActivityChart(
                                modifier = Modifier.size(180.dp),
                                calorieProgress = ratio(activity.completedWorkouts, activity.scheduledWorkouts),
                                exerciseProgress = ratio(activity.completedNutritionTasks, activity.scheduledNutritionTasks),
                                standProgress = ratio(activity.completedRecoveryTasks, activity.scheduledRecoveryTasks),
                            )
                        }
                    }

                    // Today's tasks from the program engine, under the activity row.
                    TodayAtAGlanceContent(remember { mutableStateOf(false) }, onFullPlanClick, {}, onTipClick, onWorkoutClick)(this)

                    // Horizontally scrolling row of action cards; hidden cards take no space.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimens.itemSpacing),
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = dimens.contentPadding)
                    ) {
                        // Only the gym card uses explicit 500 ms fades; the other cards keep the
                        // default AnimatedVisibility transitions.
                        AnimatedVisibility(
                            visible = showYourGym,
                            enter = fadeIn(tween(500)),
                            exit = fadeOut(tween(500)),
                        ) {
                            // The card is the tooltip anchor; showing or hiding the tooltip is
                            // driven only by tooltipState.
                            TooltipBox(
                                positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                                tooltip = {
                                    PlainTooltip {
                                        // Tooltip text shown above or beside the gym card while
                                        // tooltipState is visible.
                                        Text(text = stringResource(R.string.busy_meter_coach_mark_message))
                                    }
                                },
                                state = tooltipState,
                            ) {
                                // The info line shows the people estimate from peopleText, and the
                                // card cannot be clicked while club activity is still loading.
                                CardButton(
                                    title = stringResource(R.string.today_your_gym),
                                    info = peopleText(resources, peopleCount),
                                    onClick = onYourGymClick,
                                    enabled = !isGymLoading,
                                    icon = { CardIcon(R.drawable.ic_af_logo_abbreviation) },
                                )
                            }
                        }
                        // Shown only for members with the pass feature, and disabled while the
                        // no-NFC dialog flag is set.
                        AnimatedVisibility(visible = showDigitalKey) {
                            CardButton(
                                title = stringResource(R.string.today_digital_key_instructions),
                                enabled = isDigitalKeyEnabled,
                                onClick = onDigitalKeyClick,
                                icon = { CardIcon(R.drawable.ic_digital_key) },
                            )
                        }
                        AnimatedVisibility(visible = showLinkMembership) {
                            // Title and info use the same string resource, so the card shows that
                            // text in both places.
                            CardButton(
                                title = stringResource(R.string.today_link_your_membership),
                                info = stringResource(R.string.today_link_your_membership),
                                onClick = onLinkMembershipClick,
                                icon = { CardIcon(R.drawable.ic_af_logo_abbreviation) },
                            )
                        }
                        AnimatedVisibility(visible = showReferralProgram) {
                            // Each of the three button title values maps to its own string.
                            // Because the when is used as an expression, adding a value to the
                            // enum makes this fail to compile until it is mapped here.
                            CardButton(
                                title = stringResource(
                                    when (referralButtonTitle) {
                                        MemberReferralButtonTitle.SHARE_GUEST_PASS -> R.string.today_guest_pass
                                        MemberReferralButtonTitle.SHARE_TRIAL_PASS -> R.string.today_share_trial_pass
                                        MemberReferralButtonTitle.INVITE_A_FRIEND -> R.string.today_invite_a_friend
                                    }
                                ),
                                info = stringResource(R.string.today_referral_program_description),
                                onClick = onReferralClick,
                                icon = { CardIcon(R.drawable.ic_guest_pass) },
                            )
                        }
                    }

                    // Body scan card, shown while the body scan feature is enabled.
                    AnimatedVisibility(visible = evoltState.isEnabled()) {
                        // The title depends on whether the body scan account is connected: results
                        // when it is, a connect prompt when it is not.
                        CardButton(
                            modifier = Modifier.padding(horizontal = dimens.contentPadding),
                            title = stringResource(
                                if (evoltState.isConnected()) R.string.evolt_body_scan_results
                                else R.string.evolt_connect_body_scan_account
                            ),
                            enabled = isEvoltEnabled,
                            onClick = onEvoltClick,
                            icon = { CardIcon(R.drawable.evolt_logo) },
                        )
                    }
                    // Bottom spacer so the last card is not flush with the screen edge when
                    // scrolled to the end.
                    Spacer(modifier = Modifier.height(dimens.screenBottom))
                }
            }
        }
    )
}

/**
 * Category title with its completed and total counts, swapped when isRtl is set; the counts are
 * bold and the content description follows the current counts.
 */
@Composable
private fun TaskCategory(title: Int, description: Int, completed: Int, total: Int, isRtl: Boolean, countColor: Color) {
    // Resources are captured here because the semantics block below is not composable and cannot
    // call stringResource.
    val resources = LocalContext.current.resources
    // mergeDescendants folds the title and count texts into one accessibility node whose
    // description is the formatted description string filled with completed and total.
    Column(modifier = Modifier.semantics(mergeDescendants = true) {
        contentDescription = resources.getString(description, completed, total)
    }) {
        // Locale.ROOT keeps the uppercase result independent of the device locale.
        Text(text = stringResource(title).uppercase(Locale.ROOT), style = MaterialTheme.typography.caption)
        // The count order is chosen here and spread into the format string, for example 2 of 5
        // becomes (2, 5) normally and (5, 2) when isRtl is set.
        val counts = if (isRtl) arrayOf<Any>(total, completed) else arrayOf<Any>(completed, total)
        Text(
            text = buildAnnotatedString {
                // Only the formatted count is bold and larger; the trailing tasks label keeps the
                // caption style.
                withStyle(SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.02).em)) {
                    append(stringResource(R.string.today_count_x_from_y, *counts))
                }
                // Space between the bold count and the uppercased tasks label, both inside one
                // single-line text.
                append(" ")
                append(stringResource(R.string.today_tasks).uppercase(Locale.ROOT))
            },
            color = countColor,
            maxLines = 1,
            style = MaterialTheme.typography.caption,
        )
    }
}

/**
 * Completed over total as a float, with zero scheduled returning 0 instead of dividing by zero;
 * for example 1 of 4 gives 0.25 and 0 of 0 gives 0.
 */
private fun ratio(completed: Int, total: Int) = if (total == 0) 0f else completed.toFloat() / total

/**
 * For more than one person the plural gets a range one below and one above the count; counts of 0
 * or 1 use a fixed range of 1 to 3, while the plural form is still chosen from the real count.
 */
private fun peopleText(resources: Resources, peopleCount: Int?): String {
    // A null count is treated as 0, which falls into the fixed 1 to 3 range below.
    val count = peopleCount ?: 0
    // For 5 people the plural is picked for 5 and filled with 4 and 6; for 0 the plural is picked
    // for 0 but filled with 1 and 3.
    return if (count > 1) resources.getQuantityString(R.plurals.today_people_amount, count, count - 1, count + 1)
    else resources.getQuantityString(R.plurals.today_people_amount, count, 1, 3)
}

/**
 * Decorative icon for card buttons; the null content description leaves it out of accessibility,
 * so the card's own title carries the meaning.
 */
@Composable
private fun CardIcon(id: Int) {
    Image(painter = painterResource(id), contentDescription = null, modifier = Modifier.size(36.dp))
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
    MaterialTheme.colors.surface
    // The title, role, enabled flag and click all go to CustomCard, which also gets the thin
    // border and vertical padding; a null role falls back to Role.Button.
    CustomCard(
        onClick = onClick,
        modifier = modifier.padding(vertical = currentAppDimens().spacing.small),
        title = title,
        role = role ?: Role.Button,
        enabled = enabled,
        border = BorderStroke(0.5.dp, Color(0xFFEFF0F0)),
    ) {
        // Three slots: a fixed 46 dp icon box, a weighted middle column and a fixed 46 dp trailing
        // box. The two equal fixed boxes keep the info text centred across the card.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
        ) {
            // Icon slot; it keeps its 46 dp width even when the icon lambda draws nothing, which
            // keeps every card's text aligned.
            Box(
                modifier = Modifier.size(46.dp), contentAlignment = Alignment.Center
            ) {
                icon()
            }
            // Takes the width between the two fixed boxes; it stays in the layout even when it
            // holds no text.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // An empty info string draws no text at all, leaving only the icon and the title
                // given to CustomCard.
                if (info.isNotEmpty()) {
                    // Single line, centred and ellipsized, so long info never makes the card
                    // taller.
                    Text(
                        text = info,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                }
            }
            // Trailing slot, empty by default; it mirrors the icon box so the middle column stays
            // centred.
            Box(
                modifier = Modifier.size(46.dp), contentAlignment = Alignment.Center
            ) {
                trailingContent()
            }
        }
    }
}

/**
 * Alert for access pass failures; the caller controls visibility by passing a null or non-null
 * popup type.
 */
@Composable
fun ShowAccessPassDialog(
    type: PassCommonPopupType?, onDismiss: () -> Unit
) {
    // A null type composes nothing, so clearing the type in the caller's state is what closes the
    // dialog.
    if (type == null) return

    // The message comes from AccessPopupMapper for the given type, and both the OK button and an
    // outside dismiss call onDismiss.
    CommonAlertDialog(
        title = stringResource(R.string.oops),
        text = AccessPopupMapper.getPopupMessage(type),
        confirmText = stringResource(R.string.ok),
        onConfirm = onDismiss,
        onDismissRequest = onDismiss
    )
}

/**
 * Reminder dialog whose only exit is the OK button in its content; the caller hides it by passing
 * visibility as false.
 */
@Composable
fun ShowDkReminder(
    visibility: Boolean,
    onAcknowledge: () -> Unit
) {
    if (visibility) {
        // The dialog's own button is hidden and its handler is a no-op, so onAcknowledge on the
        // custom OK button is the only action the caller receives.
        SimpleInfoDialog(
            onButtonClick = {},
            showButton = false,
            content = {
                TextButton(onClick = onAcknowledge) {
                    Text(text = stringResource(R.string.ok))
                }
            }
        )
    }
}

/**
 * Tells the user that NFC is unavailable; visibility comes from the caller, and onDismiss must
 * clear it.
 */
@Composable
fun ShowNoNfcDialog(
    visibility: Boolean, onDismiss: () -> Unit
) {
    if (visibility) {
        // Confirm and dismiss both route to onDismiss, so either way of closing the dialog has the
        // same effect.
        CommonAlertDialog(
            text = stringResource(R.string.access_type_no_nfc),
            confirmText = stringResource(R.string.ok),
            onConfirm = onDismiss,
            onDismissRequest = onDismiss
        )
    }
}
//endregion
