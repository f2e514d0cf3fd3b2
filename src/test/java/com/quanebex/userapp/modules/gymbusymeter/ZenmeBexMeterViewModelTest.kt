/*
 * Exercises ZenmeBexMeterViewModel with a FakeBackend that answers the my-gym path with 200 and
 * every other path with 500. The test checks four things: the home club is listed, the failed
 * nearby search surfaces ShowSnackbarUnknownError, a bar tap sets selectedTime, and a gym tap
 * emits SelectClub marked as the member's gym.
 */
package com.quanebex.userapp.modules.gymbusymeter

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.SearchClubService
import java.time.LocalTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tokens.TokenStore
import com.quanebex.userapp.testing.FakeBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZenmeBexMeterViewModelTest {
    private val myGym = """{"clubProfile":{"afNumber":"42","name":"Central","phoneNumber":null,"differentiator":null,
        "coordinates":{"latitude":1.0,"longitude":2.0},"status":{"id":"3","description":null},"email":null,
        "address":{"address":"1 Main St","address2":null,"city":"Springfield","postCode":"12345","stateProvince":"IL","country":"US"}}}"""

    @Test
    fun theHomeGymIsListedAFailedNearbySearchIsReportedAndATapOpensTheGym() {
        // Only the my-gym request succeeds, so any nearby-club search fails.
        val backend = FakeBackend { request ->
            if (request.url.encodedPath.endsWith("/me/user/my-gym")) 200 to myGym else 500 to "{}"
        }
        val vm = with(backend) {
            // Built inside with(backend), so clubs, api, units, ld, analytics and io come from the
            // FakeBackend.
            val service = ZenmeBexService(clubs, TokenStore(), SearchClubService(api, units, ld, TokenStore(), Dispatchers.Unconfined), units, Dispatchers.Unconfined)
            ZenmeBexMeterViewModel(ld, analytics, service, units, SavedStateHandle(mapOf("model" to ZenmeBexMeterModel("42", null, null))), io)
        }
        val events = mutableListOf<BaseViewModel.UiState>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { events += it } }
        // Idling the main looper lets the startup loads finish before uiState is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("42", vm.uiState.value.homeClub?.afNumber)
        assertEquals(ZenmeBexMeterViewModel.UiEvent.ShowSnackbarUnknownError, vm.uiState.value.event)
        vm.onBarClicked("Central", LocalTime.of(7, 0))
        assertEquals(LocalTime.of(7, 0), vm.uiState.value.homeClub?.selectedTime)
        vm.onGymClicked("Central")
        shadowOf(Looper.getMainLooper()).idle()
        val details = (events.single() as ZenmeBexMeterViewModel.UserIntent.SelectClub).club
        // Comparing a pair checks the club's number and its isMyGym flag in a single assertion.
        assertEquals("42" to true, details.afNumber to details.isMyGym)
    }
}
