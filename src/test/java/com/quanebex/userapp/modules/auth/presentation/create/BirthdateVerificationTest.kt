/*
 * Tests birthdate validation in BirthdateUiState and the navigation emitted by
 * CreateBirthdateMismatchViewModel. The first test probes the 16-year boundary and the loading and
 * error flags. The second calls the three mismatch actions in order and expects the first three
 * navigation events in that same order.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.lifecycle.SavedStateHandle
import auth.BirthdateMismatchContract.NavigationEvent
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BirthdateVerificationTest {
    @Test
    fun birthdateCountsOnlyFromTheMinimumAgeAndWhileNothingIsPending() {
        // A birthdate exactly 16 years ago is accepted and one a day later is rejected, so the
        // cutoff day itself counts as valid.
        val cutoff = LocalDate.now().minusYears(16)
        assertTrue(BirthdateUiState(birthdate = cutoff).isBirthdateValid)
        assertFalse(BirthdateUiState(birthdate = cutoff.plusDays(1)).isBirthdateValid)
        assertFalse(BirthdateUiState(birthdate = cutoff, isLoading = true).isBirthdateValid)
        assertFalse(BirthdateUiState(birthdate = cutoff, error = BirthdateUiState.Error.UNKNOWN).isBirthdateValid)
        // With no birthdate set, the state is invalid.
        assertFalse(BirthdateUiState().isBirthdateValid)
    }

    @Test
    fun mismatchActionsLeadToTheirScreens() = runBlocking {
        val birthdate = LocalDate.of(1990, 5, 1)
        // The date arrives under the saved-state key birthDate and is exposed unchanged as
        // birthDate.
        val viewModel = CreateBirthdateMismatchViewModel(SavedStateHandle(mapOf("birthDate" to birthdate)))
        viewModel.onTryAlternateMethod()
        viewModel.onSkip()
        viewModel.onHelp()
        assertEquals(birthdate, viewModel.birthDate)
        // take(3) ends collection after three events; if fewer were emitted, this runBlocking
        // would never return.
        assertEquals(
            listOf(NavigationEvent.PhoneAlternateVerification, NavigationEvent.BasicInfo, NavigationEvent.Support),
            viewModel.navigationEvents.take(3).toList(),
        )
    }
}
