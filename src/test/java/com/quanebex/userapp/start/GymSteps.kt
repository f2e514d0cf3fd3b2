/*
 * Holds shared member fixtures and profile navigation steps for the job tests. MEMBERSHIP and
 * MY_GYM are JSON texts for home gym AF123. memberBackend answers the user, membership and my-gym
 * calls with them and passes every other request to a test's own answer. openProfile signs in and
 * opens the profile from the plan tab, and openFromProfile builds on it to open one profile row
 * and wait for its screen.
 */
package com.quanebex.userapp.start

import androidx.navigation.NavController
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity

/** A member's membership (MembershipDTO) at home gym AF123, key fob access. */
internal const val MEMBERSHIP = """{"userId":"u1","firstName":"Ann","lastName":"Lee","email":"ann@example.com","dateOfBirth":"1990-01-01",
    "phoneNumber":"+16502530000","memberId":1234567,"gender":null,"afNumber":"AF123","membershipDetails":{"startDate":"2023-01-15T00:00:00-06:00",
    "typeDescription":"Monthly","status":"Active"},"clubCountry":"US","clubStateProvince":"MN","preferredAccessType":"Keyfob",
    "appLastUpdatedPreferredAccessType":null}"""

/** The member's home gym (MyClubResponse). */
internal const val MY_GYM = """{"clubProfile":{"afNumber":"AF123","name":"Elm Street Gym","phoneNumber":"+16125550100","differentiator":"Downtown",
    "coordinates":{"latitude":44.9778,"longitude":-93.265},"status":{"id":"3","description":"Open"},"email":"downtown@example.com",
    "address":{"address":"100 Main St","address2":null,"city":"Minneapolis","postCode":"55401","stateProvince":"MN","country":"US"}}}"""

/** The backend of a signed-in member: the user as a member and [MEMBERSHIP], then [answer] for the rest. */
internal fun memberBackend(answer: (method: String, path: String) -> Pair<Int, String>? = { _, _ -> null }) = LocalBackend { method, path ->
    when {
        // Checked before answer, so a test's lambda cannot override these three calls; this first
        // branch matches any method, and the user becomes a MEMBER by rewriting memberType in
        // LocalBackend.USER's text.
        path.startsWith("/mobile/api/me/user?") -> 200 to LocalBackend.USER.replace("\"memberType\":null", "\"memberType\":\"MEMBER\"")
        // Only GET is served here; other methods on these paths fall through to answer.
        method == "GET" && path == "/mobile/api/membership/me" -> 200 to MEMBERSHIP
        method == "GET" && path == "/mobile/api/me/user/my-gym" -> 200 to MY_GYM
        else -> answer(method, path)
    }
}

/** Starts signed in against [backend] and opens the profile from the plan tab's profile picture; hands back the activity and home's navigation. */
internal fun openProfile(backend: LocalBackend): Pair<StartupActivity, NavController> {
    val (activity, nav) = startSignedIn(backend)
    awaitDestination(nav, R.id.homeFragment)
    // The tab-level NavController, which both helpers hand back instead of the activity's nav.
    val home = tabNav(activity)
    // The profile is reached through the control labeled with profile_pic.
    clickText(activity.window.decorView, activity.getString(R.string.profile_pic))
    awaitDestination(home, R.id.profileFragment)
    return activity to home
}

/** Opens the profile, then its [row] (a label resource), and waits for [destination]. */
internal fun openFromProfile(backend: LocalBackend, row: Int, destination: Int): Pair<StartupActivity, NavController> =
    openProfile(backend).also { (activity, home) ->
        clickText(activity.window.decorView, activity.getString(row))
        // also hands back openProfile's pair unchanged once the row's screen is reached.
        awaitDestination(home, destination)
    }
