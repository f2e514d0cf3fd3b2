package com.quanebex.userapp.modules.coaching.consultation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.availability.ScheduleSlot
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import com.quanebex.userapp.modules.coaching.components.ScheduleContent
import com.quanebex.userapp.modules.coaching.data.State
import com.quanebex.userapp.shared.components.ProgressDialog
import com.quanebex.userapp.shared.components.primaryButton
import java.time.LocalDate
import java.time.OffsetDateTime

@Composable
fun ConsultationsScheduleScreen(
    scaffoldComponent: @Composable (() -> Unit)? = null,
    viewModel: ConsultationScheduleViewModel
) {
    // Remembered so the same host state survives recomposition; a fresh one each pass would drop
    // any snackbar being shown.
    val snackbarState = remember { SnackbarHostState() }

    val context = LocalContext.current
    // Keyed on the flow itself, so collection restarts only if the view model hands out a
    // different flow, not on every recomposition.
    LaunchedEffect(viewModel.refreshEventsFlow) {
        // Collection suspends inside the effect and is cancelled when the screen leaves
        // composition, so no events are handled after that.
        viewModel.refreshEventsFlow.collect(ErrorSnackbarCollector(snackbarState, context))
    }

    // Reads view model state here, so recomposition follows those values; the content composable
    // itself stays stateless and previewable.
    ConsultationScheduleContent(
        // state
        scaffoldComponent = scaffoldComponent,
        entryState = viewModel.viewState.value,
        snackbarState = snackbarState,
        isBooking = viewModel.isBooking.value,
        // header
        avatarUrl = viewModel.coach.avatarUrl ?: "",
        onHeaderAvatarClick = viewModel::onAvatarClick,
        displayName = viewModel.coach.firstName,

        // footer
        buttonEnabled = viewModel.hasBookableSlot.value,
        onButtonClick = viewModel::onBookClick,

        // schedule content
        selectedDate = viewModel.getSelectedDate(),
        weekPage = viewModel.weekPage.currentPage,
        onDateSelected = viewModel::onDateSelected,
        setWeekPage = viewModel::onPageSelected,
        dateOptions = viewModel.dateOptions.value,
        slots = viewModel.getSlotsForDate(),
        noAvailability = viewModel.noAvailability.value,
        onComponentSelected = viewModel::onSlotClick,
        selectedSlot = viewModel.selectedTime.value
    )
}

/**
 * Every parameter has a default so this can be rendered on its own; the defaults show an idle
 * screen with no dates or slots and a disabled button.
 */
@Composable
fun ConsultationScheduleContent(
    scaffoldComponent: @Composable (() -> Unit)? = null,
    entryState: State = State.IDLE,
    snackbarState: SnackbarHostState = remember { SnackbarHostState() },
    isBooking: Boolean = false,
    avatarUrl: String = "",
    onHeaderAvatarClick: () -> Unit = {},
    displayName: String = "",
    buttonEnabled: Boolean = false,
    onButtonClick: () -> Unit = {},
    selectedDate: LocalDate = LocalDate.now(),
    weekPage: Int = 0,
    onDateSelected: (LocalDate) -> Unit = {},
    setWeekPage: (Int) -> Unit = {},
    dateOptions: List<AvailableDates> = emptyList(),
    slots: List<ScheduleSlot> = emptyList(),
    noAvailability: Boolean = false,
    onComponentSelected: (ScheduleSlot) -> Unit = {},
    selectedSlot: OffsetDateTime? = null) {
    // The first argument is always an empty list here.
    ScheduleContent(
        emptyList(),
        state = entryState,
        snackbarState = snackbarState,
        avatarUrl = avatarUrl,
        onAvatarClick = onHeaderAvatarClick,
        displayName = displayName,
        selectedDate = selectedDate,
        weekPage = weekPage,
        onDateSelected = onDateSelected,
        setWeekPage = setWeekPage,
        dateOptions = dateOptions,
        noAvailability = noAvailability,
        onComponentSelected = onComponentSelected,
        selectedSlot = selectedSlot,
        slots = slots,
        scaffoldComponent = scaffoldComponent,
        footerComponent = {
            primaryButton(
                if(isBooking) stringResource(id = R.string.consultation_schedule_confirming)
                else stringResource(id = R.string.consultation_schedule_book).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                onClick = onButtonClick,
                enabled = if(isBooking) false else buttonEnabled,
            )
        },
    )
}

/**
 * The dialog is active only while the state is BUSY; every other state hides it.
 */
@Composable
fun ShowProgress(entryState: State) {
    ProgressDialog(isActive = entryState == State.BUSY)
}
