/*
 * Lays out a coach-booking screen in Compose, with a slide-up sheet of gym contact options.
 * PersonalScheduleScreen reads values from PersonalScheduleViewModel and passes them, with handler
 * objects built from the same view model, into ScheduleBody. ScheduleBody wraps ScreenContent in a
 * modal bottom sheet whose content is BottomSheetContent. ScreenContent hands most values to
 * ScheduleContent and adds the booking button and a confirmation dialog. Sheet visibility moves
 * both ways: the showSheet flag opens the sheet, and every settled sheet position is reported back
 * through onSheetChanged.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.availability.ScheduleSlot
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import com.quanebex.userapp.modules.coaching.components.ScheduleContent
import com.quanebex.userapp.modules.coaching.data.ClubModel
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.State
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.theme.LocalExtendedColors
import com.quanebex.userapp.shared.theme.appDimensions
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * Holds the bottom sheet and renders the schedule beneath it. Of the parameters, only showSheet,
 * onSheetChanged, model, onPhoneClick and onEmailClick stay at this level; every other one is
 * forwarded unchanged to ScreenContent. The defaults let it be called with no arguments, giving an
 * empty schedule with duration THIRTY, state IDLE and today's date.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScheduleBody(
    list: List<Duration> = emptyList(),
    duration: Duration = Duration.THIRTY,
    onDurationSelected: (Duration) -> Unit = {},
    content: (@Composable () -> Unit)? = null,
    state: State = State.IDLE,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    showSheet: Boolean = false,
    onSheetChanged: (Boolean) -> Unit = {},
    onBookClick: () -> Unit = {},
    model: ClubModel = ClubModel(),
    onPhoneClick: () -> Unit = {},
    onEmailClick: () -> Unit = {},
    isConfirming: Boolean = false,
    coachImageUrl: String = "",
    onCoachClick: () -> Unit = {},
    coachName: String = "",
    onContactGymClick: () -> Unit = {},
    date: LocalDate = LocalDate.now(),
    selectedWeekIndex: Int = 0,
    onDateSelected: (LocalDate) -> Unit = {},
    onPageSelected: (Int) -> Unit = {},
    availableDates: List<AvailableDates> = emptyList(),
    sessions: List<ScheduleSlot> = emptyList(),
    isLoading: Boolean = false,
    onSessionSelected: (ScheduleSlot) -> Unit = {},
    time: OffsetDateTime? = null,
    bookingCount: Int? = null
) {
    // Remembered so the sheet keeps its position across recompositions; it starts Hidden, so the
    // sheet opens only through the effect keyed on showSheet or through the sheet's own gestures.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // Reruns whenever the sheet settles in a new value, so a swipe or tap-outside dismissal
    // reaches the caller. Any non-Hidden value reports true and Hidden reports false. This
    // includes the first composition, which reports false.
    LaunchedEffect(sheetState.currentValue) {
        onSheetChanged(sheetState.currentValue != ModalBottomSheetValue.Hidden)
    }
    // Keyed on showSheet, so it runs only when the flag changes. A change to false does nothing
    // here, because hiding is left to the sheet and is reported back through the effect above.
    LaunchedEffect(showSheet) {
        if (showSheet) {
            sheetState.show()
        }
    }
    // The sheet shows the club's contact options built from model, and the schedule is the
    // layout's main content.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(model, onPhoneClick, onEmailClick)
        },
        sheetState = sheetState,
        // Only the top corners are rounded
        sheetShape = RoundedCornerShape(
            topStart = MaterialTheme.shapes.large.topStart,
            topEnd = MaterialTheme.shapes.large.topEnd,
            bottomEnd = CornerSize(0),
            bottomStart = CornerSize(0)
        )
    ) {
        ScreenContent(
            list = list,
            duration = duration,
            onDurationSelected = onDurationSelected,
            content = content,
            state = state,
            snackbarHostState = snackbarHostState,
            onBookClick = onBookClick,
            isConfirming = isConfirming,
            coachImageUrl = coachImageUrl,
            onCoachClick = onCoachClick,
            coachName = coachName,
            onContactGymClick = onContactGymClick,
            date = date,
            selectedWeekIndex = selectedWeekIndex,
            onDateSelected = onDateSelected,
            onPageSelected = onPageSelected,
            availableDates = availableDates,
            sessions = sessions,
            isLoading = isLoading,
            onSessionSelected = onSessionSelected,
            time = time,
            bookingCount = bookingCount
        )
    }
}

/**
 * Chooses between an explanation and a contact menu. When the phone number and the email are both
 * empty, it shows two centred texts saying the gym cannot be contacted. Otherwise it shows a
 * header with the club name and one clickable row for each non-empty contact. For example, an
 * empty phone number with a non-empty email gives the header and only the email row.
 */
@Composable
fun BottomSheetContent(
    model: ClubModel,
    onPhoneClick: () -> Unit,
    onEmailClick: () -> Unit
) {
    val name = model.name
    val email = model.email
    val phoneNumber = model.phoneNumber

    Column(
        modifier = Modifier
            .padding(vertical = appDimensions().spacing.medium)
            .padding(start = appDimensions().spacing.medium, end = appDimensions().spacing.medium)
    ) {
        // Empty strings mean the contact is absent; nothing here checks for blank or malformed
        // values.
        if (phoneNumber.isEmpty() && email.isEmpty()) {
            Text(
                text = stringResource(R.string.unable_to_contact_gym),
                modifier = Modifier
                    .padding(bottom = appDimensions().spacing.small)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Bold),
                color = LocalExtendedColors.current.textPrimary,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.unable_to_contact_gym_desc),
                modifier = Modifier
                    .padding(bottom = appDimensions().spacing.small)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Normal),
                color = LocalExtendedColors.current.textPrimary,
                textAlign = TextAlign.Center
            )
        } else {
            Text(
                text = stringResource(R.string.contact_gym, name),
                modifier = Modifier
                    .padding(bottom = appDimensions().spacing.small)
                    .fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Normal),
                color = LocalExtendedColors.current.textPrimary,
                textAlign = TextAlign.Center
            )
            // Each row is marked with the Button role for accessibility and calls its own handler.
            // The clickable modifier comes before the padding, so the padded area also responds to
            // taps.
            if (phoneNumber.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.call_gym_template, name),
                    modifier = Modifier
                        .clickable(role = Role.Button, onClick = onPhoneClick)
                        .padding(vertical = appDimensions().spacing.small)
                        .padding(start = appDimensions().spacing.large)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.h5.copy(fontSize = 20.sp),
                    color = LocalExtendedColors.current.textPrimary
                )
            }
            if (email.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.email_gym, name),
                    modifier = Modifier
                        .clickable(role = Role.Button, onClick = onEmailClick)
                        .padding(vertical = appDimensions().spacing.small)
                        .padding(start = appDimensions().spacing.large)
                        .fillMaxWidth(),
                    style = MaterialTheme.typography.h5.copy(fontSize = 20.sp),
                    color = LocalExtendedColors.current.textPrimary
                )
            }
        }
    }
}

/**
 * Binds the view model to ScheduleBody. It subscribes to events, reads the current values on each
 * composition, and wraps the view model's actions in handler objects for the callbacks.
 */
@Composable
fun PersonalScheduleScreen(
    content: (@Composable () -> Unit)? = null,
    viewModel: PersonalScheduleViewModel
) {
    // Remembered so the same host survives recomposition; it goes to the event handler and down to
    // the schedule content, so both use one host.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    
    // Starts event handling for the current events object; the effect restarts only if
    // viewModel.events is replaced.
    LaunchedEffect(viewModel.events) {
        PersonalScheduleEventsEffect(viewModel, snackbarHostState, context).collectEvents()
    }
    
    // Collect the selected duration
    val durationFlow = viewModel.selectedDuration
    // The collected duration is nullable. When it is null, ANY is used below, not the THIRTY
    // default of ScheduleBody.
    val selectedDuration by durationFlow.collectAsState()
    
    val state = viewModel.state.value
    
    // Drives showSheet, so setting this view-model value to true opens the contact sheet.
    val isContactGymVisible = viewModel._isContactGymVisible.value
    
    val club = viewModel.currentClub()
    val title: Coach = viewModel.coach
    
    // time is the start of the next available slot for the current date, or null when
    // nextAvailableSlot returns null. bookingCount comes from the slots list that is also passed
    // as sessions.
    ScheduleBody(
        list = viewModel.durations,
        duration = selectedDuration ?: Duration.ANY,
        onDurationSelected = { duration ->
            viewModel.onDurationSelected(duration)
        },
        content = content,
        state = state,
        snackbarHostState = snackbarHostState,
        showSheet = isContactGymVisible,
        onSheetChanged = ContactGymStateChangeHandler(viewModel),
        onBookClick = PersonalScheduleScreenOnBookClick(viewModel),
        model = club,
        onPhoneClick = CallClickHandler(viewModel),
        onEmailClick = EmailClickHandler(viewModel),
        isConfirming = viewModel._isBooking.value,
        coachImageUrl = title.avatarUrl ?: "",
        onCoachClick = PersonalScheduleScreenOnAvatarClick(viewModel),
        coachName = title.firstName,
        onContactGymClick = ContactGymClickHandler(viewModel),
        date = viewModel.selectedDate.value,
        selectedWeekIndex = viewModel.selectedTabIndex.intValue,
        onDateSelected = PersonalScheduleScreenOnDateSelected(viewModel),
        onPageSelected = PageSelectedHandler(viewModel),
        availableDates = viewModel.availableDates.value,
        sessions = viewModel.slots.value,
        isLoading = viewModel.isAvailabilityLoading.value,
        onSessionSelected = SlotClickHandler(viewModel),
        time = viewModel.nextAvailableSlot(viewModel.currentSelectedDate())?.startDate,
        bookingCount = viewModel.unitsRequiredForSelectedSlot(viewModel.slots.value)
    )
}

/**
 * Passes its arguments to ScheduleContent by position, so their order must match that function's
 * parameters. isConfirming, bookingCount, onBookClick and onContactGymClick are left out of that
 * list and are used only in the trailing block.
 */
@Composable
fun ScreenContent(
    list: List<Duration> = emptyList(),
    duration: Duration = Duration.THIRTY,
    onDurationSelected: (Duration) -> Unit = {},
    content: (@Composable () -> Unit)? = null,
    state: State = State.IDLE,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBookClick: () -> Unit = {},
    isConfirming: Boolean = false,
    coachImageUrl: String = "",
    onCoachClick: () -> Unit = {},
    coachName: String = "",
    onContactGymClick: () -> Unit = {},
    date: LocalDate = LocalDate.now(),
    selectedWeekIndex: Int = 0,
    onDateSelected: (LocalDate) -> Unit = {},
    onPageSelected: (Int) -> Unit = {},
    availableDates: List<AvailableDates> = emptyList(),
    sessions: List<ScheduleSlot> = emptyList(),
    isLoading: Boolean = false,
    onSessionSelected: (ScheduleSlot) -> Unit = {},
    time: OffsetDateTime? = null,
    bookingCount: Int? = null
) {
    ScheduleContent(
        list,
        duration,
        onDurationSelected,
        content,
        state,
        snackbarHostState,
        coachImageUrl,
        onCoachClick,
        coachName,
        date,
        selectedWeekIndex,
        onDateSelected,
        onPageSelected,
        availableDates,
        sessions,
        isLoading,
        onSessionSelected,
        time
    ) {
        // The button gets the same four values as the dialog, so whether it shows booking or gym
        // contact depends on the same confirming state and count.
        ScreenContentButton(isConfirming, bookingCount, onBookClick, onContactGymClick)
        // The dialog appears only while a booking is confirming and a unit count is known. For
        // example, isConfirming true with a null bookingCount shows only the button.
        if (isConfirming && bookingCount != null) {
            // OK calls onBookClick. Tapping outside and Cancel both call onContactGymClick, so
            // every way of closing the dialog without OK goes through that one handler.
            AlertDialog(
                onDismissRequest = onContactGymClick,
                confirmButton = {
                    TextButton(onClick = onBookClick) {
                        // Uses the platform's own OK and Cancel strings, so no app resources are
                        // needed for the buttons.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onContactGymClick) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                }
            )
        }
    }
}

/**
 * Shows the progress dialog only for State.BUSY; every other state passes false.
 */
@Composable
fun ShowProgress(state: State) {
    ProgressDialog(state == State.BUSY)
}
