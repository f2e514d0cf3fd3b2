package com.quanebex.userapp.modules.plantab

import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.data.Environment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Snoozes the DK reminder for 30 minutes or 30 days, depending on the stored environment. */
fun PlanViewModel.onDismissDkReminder() {
    viewModelScope.launch {
        // The stored environment picks the snooze unit: a non-production one gives 30 minutes, production gives 30 days.
        val isDevFlavor = sessionStore.environment.first() != Environment.PROD
        val snoozeUntil = Instant.now()
            .plus(30L, if (isDevFlavor) ChronoUnit.MINUTES else ChronoUnit.DAYS)
            .epochSecond
        // Stored as epoch seconds, e.g. now plus 30 days is now + 2,592,000.
        sessionStore.setNextDkReminderDate(snoozeUntil)
    }
}
