/*
 * Holds every argument of one ScreenContent call, plus its three changed masks and its default
 * mask, so the same call can be made again later. invoke passes the stored values in their stored
 * order and adds the composer supplied at that moment.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.availability.ScheduleSlot
import app.composition.Assertions
import com.quanebex.userapp.modules.api.apiservice.Duration
import com.quanebex.userapp.modules.coaching.components.AvailableDates
import com.quanebex.userapp.modules.coaching.data.State
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * The argument order must match ScreenContent's parameter list exactly, because invoke passes
 * everything by position. Reordering either side would silently swap values of the same type, such
 * as the several () -> Unit callbacks or the Boolean flags.
 */
internal class ScreenContentLambda(
    private val durations: List<Duration>,
    private val selectedDuration: Duration,
    private val onDurationSelected: (Duration) -> Unit,
    private val content: @Composable (() -> Unit),
    private val state: State,
    private val snackbarHostState: SnackbarHostState,
    private val onBookClick: () -> Unit,
    private val isConfirming: Boolean,
    private val coachImageUrl: String,
    private val onCoachClick: () -> Unit,
    private val coachName: String,
    private val onContactGymClick: () -> Unit,
    private val selectedDate: LocalDate?,
    private val selectedWeekIndex: Int,
    private val onDateSelected: (LocalDate) -> Unit,
    private val onPageSelected: (Int) -> Unit,
    private val availableDates: List<AvailableDates>,
    private val sessions: List<ScheduleSlot>,
    private val isSessionsLoading: Boolean,
    private val onSessionSelected: (ScheduleSlot) -> Unit,
    private val selectedTime: OffsetDateTime?,
    private val bookingCount: Int?,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
    private val defaultMask: Int
) : (Composer, Int) -> Unit {
    /**
     * The composer comes from the caller, while the masks come from construction. Only the first
     * changed mask gets its lowest bit set before Assertions.updateChangedFlags. The other two
     * masks go through that call unchanged, and defaultMask is passed as stored.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Runs ScreenContent again with the captured arguments when it is recomposed.
        ScreenContent(
            durations,
            selectedDuration,
            onDurationSelected,
            content,
            state,
            snackbarHostState,
            onBookClick,
            isConfirming,
            coachImageUrl,
            onCoachClick,
            coachName,
            onContactGymClick,
            selectedDate,
            selectedWeekIndex,
            onDateSelected,
            onPageSelected,
            availableDates,
            sessions,
            isSessionsLoading,
            onSessionSelected,
            selectedTime,
            bookingCount,
            composer,
            Assertions.updateChangedFlags(changed or 1),
            Assertions.updateChangedFlags(changed1),
            Assertions.updateChangedFlags(changed2),
            defaultMask
        )
    }
}
