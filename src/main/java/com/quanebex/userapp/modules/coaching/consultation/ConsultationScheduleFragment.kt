/*
 * Shows a screen where the user picks a date and time slot with a coach and books a consultation.
 * The fragment collects one-off events from its view model and turns them into navigation to the
 * coach details or confirmation routes. Its Compose tree reads the view model's state and passes
 * it as flat values to ConsultationScheduleContent, which maps them onto the shared
 * ScheduleContent and adds a booking button. User actions go back to the view model through method
 * references. A progress dialog and a booking error dialog sit beside the screen, driven by
 * viewState and bookingError.
 */
package com.quanebex.userapp.modules.coaching.consultation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.injection.ui.InjectableFragment
import com.quanebex.userapp.modules.coaching.components.ScheduleErrorDialog
import com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel.ScreenState.CoachDetailsState
import com.quanebex.userapp.modules.coaching.consultation.ConsultationScheduleViewModel.ScreenState.SessionConfirmation
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.android.navigateToWithOptions
import com.quanebex.userapp.shared.components.fragmentNavBackIconWithAction
import com.quanebex.userapp.shared.theme.UserAppTheme
import routes.CoachDetailsRoute
import routes.ConfirmationRoute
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

class ConsultationScheduleFragment : InjectableFragment() {

    /**
     * Returns the fixed title; it is a function, so title is already set by the time it is called
     * after construction.
     */
    override fun getScreenName(): String = title
    fun isBottomNavVisible(): Boolean = false
    private val title = "Schedule Consultation"

    /**
     * viewModels() scopes the view model to this fragment, so it lives past configuration changes
     * and is shared by the fragment and the composables below.
     */
    private val viewModel: ConsultationScheduleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The navigation collector is registered before the view is returned and runs only while
        // the fragment is at least STARTED.
        launchOnLifecycleState(this, Lifecycle.State.STARTED) {
            viewModel.sharedEvents.collect {
                when (it) {
                    is CoachDetailsState -> {
                        // Passing null for the options means the navigation uses no extra
                        // navigation options.
                        navigateToWithOptions(
                            this@ConsultationScheduleFragment,
                            CoachDetailsRoute(it.coachDetails),
                            null
                        )
                    }

                    is SessionConfirmation -> {
                        navigateToWithOptions(
                            this@ConsultationScheduleFragment,
                            ConfirmationRoute(it.model),
                            null
                        )
                    }
                }
            }
        }

        return ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the destruction of the fragment's view lifecycle
            // rather than to the view leaving the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserAppTheme {
                    // This is placed next to the screen rather than inside it, so the progress
                    // dialog overlays whatever the screen shows while viewState is BUSY.
                    ShowProgress(viewModel.viewState.value)
                    ConsultationsScheduleScreen(scaffoldComponent = {
                        fragmentNavBackIconWithAction { }
                    },
                        viewModel = viewModel
                    )
                    // The error dialog always names the fitness consultation service, and
                    // dismissing it hands control back to onConfirmScheduleError.
                    ScheduleErrorDialog(
                        error = viewModel.bookingError.value,
                        activeService = CoachingService.FITNESS_CONSULTATION,
                        onDismiss = viewModel::onConfirmScheduleError
                    )
                }
            }
        }
    }
}

@Composable
fun ConsultationsScheduleScreen(
    scaffoldComponent: @Composable (() -> Unit)? = null,
    viewModel: ConsultationScheduleViewModel
) {
    // remember keeps one SnackbarHostState across recompositions, so snackbars already queued are
    // not lost when the screen redraws.
    val snackbarState = remember { SnackbarHostState() }

    val context = LocalContext.current
    // Keyed on the events object, so collection restarts only if that object changes, and it is
    // cancelled when this composable leaves the composition.
    LaunchedEffect(viewModel.events) {
        viewModel.events.collect(ErrorSnackbarCollector(snackbarState, context))
    }

    // A null avatar URL becomes an empty string before it reaches the header.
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
        selectedDate = viewModel.selectedDate,
        weekPage = viewModel.weekPage,
        onDateSelected = viewModel::onDateSelected,
        setWeekPage = viewModel::onPageSelected,
        dateOptions = viewModel.dateOptions.value,
        slots = viewModel.slotsForDate,
        noAvailability = viewModel.noAvailability.value,
        onComponentSelected = viewModel::onSlotClick,
        selectedSlot = viewModel.selectedTime
    )
}

/**
 * Holds no state of its own and gives every parameter a default, so it can be drawn without a view
 * model.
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
    // The booking button has two states. When isBooking is true, it shows the confirming text as
    // given and is disabled, whatever buttonEnabled says. Otherwise it shows the book label in
    // uppercase and is enabled only when buttonEnabled is true. For example, isBooking=true with
    // buttonEnabled=true still gives a disabled button.
    ScheduleContent(
        emptyList(),
        state = entryState,
        snackbarHostState = snackbarState,
        coachImageUrl = avatarUrl,
        onCoachClick = onHeaderAvatarClick,
        coachName = displayName,
        date = selectedDate,
        selectedWeekIndex = weekPage,
        onDateSelected = onDateSelected,
        onPageSelected = setWeekPage,
        availableDates = dateOptions,
        isSelectionActive = noAvailability,
        onSlotClick = onComponentSelected,
        time = selectedSlot,
        slots = slots,
        content = scaffoldComponent,
        bottomContent = {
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

@Composable
fun ShowProgress(entryState: State) {
    // The dialog is visible only for BUSY, so IDLE and every other state hide it.
    ProgressDialog(visible = entryState == State.BUSY)
}
