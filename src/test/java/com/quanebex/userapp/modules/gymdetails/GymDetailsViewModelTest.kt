/*
 * Robolectric tests that build a GymDetailsViewModel around a bare gym model for club 42 and a
 * FakeBackend that answers by URL path. They then drain the main looper so the view model's
 * loading finishes before any assertion. The profile fixture is served only for the club profile
 * path, and every other path gets a 404 with an empty object. One test checks how that profile
 * becomes the name, phone, hours grouped by day, amenities by category and images. The other
 * checks that a pass requested before any club search ends up Owned. Each test builds, idles,
 * optionally acts and idles again, then asserts.
 */
package com.quanebex.userapp.modules.gymdetails

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.api.apiservice.Day
import com.quanebex.userapp.shared.data.SearchClubService
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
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
class GymDetailsViewModelTest {
    /**
     * The fixture is deliberately out of order. Hours run Tuesday, Monday, Tuesday; Monday has a
     * null close time; Tuesday lists 14:00 before 08:00. Amenity category 2 comes before category
     * 1, one amenity name is a single space, and the second photo's original URL uses http rather
     * than https.
     */
    private val profile = """{"clubProfile":{"afNumber":"42","name":"Central","phoneNumber":"555","differentiator":null,
        "coordinates":{"latitude":1.0,"longitude":2.0},"status":{"id":"3","description":null},"email":"c@gym","address":null},
        "features":[],"promotions":[],"clubStaff":[],
        "staffedHours":[{"id":1,"clubProfileId":1,"openTime":{"hour24":14,"minute":0,"seconds":0},"closeTime":{"hour24":18,"minute":0,"seconds":0},"dayOfWeek":"tuesday"},
          {"id":2,"clubProfileId":1,"openTime":{"hour24":9,"minute":30,"seconds":0},"closeTime":null,"dayOfWeek":"monday"},
          {"id":3,"clubProfileId":1,"openTime":{"hour24":8,"minute":0,"seconds":0},"closeTime":{"hour24":12,"minute":0,"seconds":0},"dayOfWeek":"tuesday"}],
        "amenities":[{"isCustom":false,"categoryId":2,"categoryName":"Cardio","cultureIsoCode":null,"language":null,"id":5,"name":"Treadmills"},
          {"isCustom":false,"categoryId":1,"categoryName":"Comfort","cultureIsoCode":null,"language":null,"id":6,"name":"Showers"},
          {"isCustom":false,"categoryId":1,"categoryName":"Comfort","cultureIsoCode":null,"language":null,"id":7,"name":" "}],
        "photos":[{"id":1,"clubProfileId":1,"photoUrl":null,"category":null,"photoSizes":{"original":"https://img/1","small":null,"medium":null,"large":null}},
          {"id":2,"clubProfileId":1,"photoUrl":null,"category":null,"photoSizes":{"original":"http://url.com","small":null,"medium":null,"large":null}}]}"""

    /** Gym details opened for club 42, which the list did not carry in full. */
    private fun gymNotCarriedInFull(backend: FakeBackend): GymDetailsViewModel {
        // Only afNumber is set and isFullGym is false, so every value the tests assert has to come
        // from the profile response, not from this model.
        val model = GymDetailsModel(
            isFullGym = false, afNumber = "42", name = null, phoneNumber = null, email = null, memberCountInGym = null, status = null,
            latitude = null, longitude = null, address = null, address2 = null, city = null, postCode = null, state = null, country = null,
            differentiator = null,
        )
        // Inside with(backend), api, users, clubs, analytics, units and ld resolve to FakeBackend
        // members. Dispatchers.Unconfined runs the coroutines in the calling thread.
        return with(backend) {
            GymDetailsViewModel(
                SavedStateHandle(mapOf("gymDetailsModel" to model)), api, users, clubs, Dispatchers.Unconfined, analytics, TokenStore(),
                SearchClubService(api, units, ld, TokenStore(), Dispatchers.Unconfined), ld, units,
            )
        }
    }

    @Test
    fun aGymNotCarriedInFullIsLoadedWithItsHoursAmenitiesAndPhotos() {
        // Routes by path suffix, so only the profile request succeeds.
        val backend = FakeBackend { request ->
            if (request.url.encodedPath.endsWith("/clubs/42/profile")) 200 to profile else 404 to "{}"
        }
        val vm = gymNotCarriedInFull(backend)
        // Runs the work posted to the main looper during construction; without it the fields below
        // would still be unset.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Central", vm.gymName)
        assertEquals("555", vm.number)
        // Input days Tuesday, Monday, Tuesday come out as Monday then Tuesday: the days are
        // ordered and the two Tuesday entries merge into one day.
        assertEquals(listOf(Day.Monday, Day.Tuesday), vm.staffedHours.map { it.dayOfWeek })
        assertEquals(LocalTime.of(9, 30), vm.staffedHours[0].workPeriods.single().openTime)
        // A missing close time is kept as null rather than filled in.
        assertEquals(null, vm.staffedHours[0].workPeriods.single().closeTime)
        // Periods within a day keep the fixture order, 14:00 before 08:00, so they are not sorted
        // by time.
        assertEquals(listOf(LocalTime.of(14, 0), LocalTime.of(8, 0)), vm.staffedHours[1].workPeriods.map { it.openTime })
        // Comfort (category 1) comes before Cardio (category 2), and the amenity named with a
        // single space does not appear.
        assertEquals(listOf("Comfort" to listOf("Showers"), "Cardio" to listOf("Treadmills")), vm.amenities.map { c -> c.categoryName to c.amenities.map { it.name } })
        // Only the https photo survives; the http one is dropped.
        assertEquals(listOf("https://img/1"), vm.gymImages.map { it.imageUrl })
        assertEquals(GymDetailsViewModel.State.IDLE, vm._uiState.value)
    }

    @Test
    fun aPassAskedForBeforeAnyClubSearchIsOwned() {
        val backend = FakeBackend { request ->
            when {
                request.url.encodedPath.endsWith("/clubs/42/profile") -> 200 to profile
                // The prospect request is answered with 200 and an empty object; it is the only
                // extra call this test allows.
                request.url.encodedPath.endsWith("/clubs/42/prospect") -> 200 to "{}"
                else -> 404 to "{}"
            }
        }
        val vm = gymNotCarriedInFull(backend)
        shadowOf(Looper.getMainLooper()).idle()

        // No club search has filled the club list: the granted pass is still taken as owned.
        vm.onGetPassClicked()
        shadowOf(Looper.getMainLooper()).idle()
        // The pass state is read after a second idle, once the posted request work has run.
        assertEquals(GymDetailsViewModel.PassState.Owned, vm.passState)
    }
}
