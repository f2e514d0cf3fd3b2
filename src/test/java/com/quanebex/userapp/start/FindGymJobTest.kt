/*
 * Opens Find a gym from the profile and checks that the location search feeds the gym list and
 * that a row leads to gym details. Beyond memberBackend's answers, only the search path is served,
 * with one gym, AF777, 0.8 miles away.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 26: from profile a member finds a gym: the map's area is searched, the gym found is listed with its distance, and a tap opens its details. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FindGymJobTest {
    @Test
    fun mapSearchListsGymAndOpensIt() {
        val backend = memberBackend { _, path ->
            if (path.startsWith("/mobile/api/location/search?")) 200 to """[{"locationNumber":"AF777","name":"Elm Street Gym","differentiator":"Uptown",
                "status":{"id":"3","description":"Open"},"coordinates":{"latitude":37.1,"longitude":-95.7},"address":{"address":"7 Elm St","address2":null,
                "city":"Coffeyville","postCode":"67337","stateProvince":"KS","country":"US"},"distance":{"value":0.8,"units":"Miles"},"shouldBeExcludedFromMaps":false}]"""
            else null
        }
        val (activity, home) = openFromProfile(backend, R.string.map_find_a_gym_title, R.id.findGymFragment)
        val root = activity.window.decorView
        // The row title joins name and differentiator as "name (differentiator)".
        clickText(root, "Elm Street Gym (Uptown)")
        // Checked after the click, since the row only shows once the search ran; the coordinates
        // and IMPERIAL units in the query are sent by the app, and the backend data does not
        // supply them.
        assertTrue(backend.requests.any { it.startsWith("GET /mobile/api/location/search?latitude=37.0902&longitude=-95.7129&unitSystem=IMPERIAL") })
        awaitDestination(home, R.id.gymDetailsFragment)
        assertTrue(showsText(root, activity.getString(R.string.gym_details_directions)))
    }
}
