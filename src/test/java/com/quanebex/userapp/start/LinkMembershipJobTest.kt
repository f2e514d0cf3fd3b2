/*
 * Runs keyfob linking against a backend that answers only the lookup and link calls for one
 * keyfob. It steps through the determination, keyfob entry, last-name verification and completion
 * screens on the tabs' controller, then checks that the link request reached the server.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 30: a member without a linked membership taps the plan tab's card, says they are a member and links the membership by key fob and last name. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinkMembershipJobTest {
    @Test
    fun keyFobLinksMembership() {
        // The GET lookup gives an empty object and the POST gives a membership. Other requests
        // fall back to LocalBackend's defaults: the user for the user request, 404 otherwise.
        val backend = LocalBackend { method, path ->
            when ("$method $path") {
                "GET /mobile/api/me/membership/by-keyfob/A12345" -> 200 to "{}"
                "POST /mobile/api/me/membership/link-by-keyfob/A12345" -> 200 to MEMBERSHIP
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        val tabs = tabNav(activity)
        clickText(root, activity.getString(R.string.today_link_your_membership))
        awaitDestination(tabs, R.id.linkMemberDeterminationFragment)
        clickText(root, activity.getString(R.string.auth_memberDetermination_yes))
        awaitDestination(tabs, R.id.linkByKeyFOBFragment)
        typeText(root, activity.getString(R.string.key_fob), "A12345")
        clickText(root, activity.getString(R.string.auth_createByKeyFOB_submit))
        awaitDestination(tabs, R.id.linkKeyFOBVerificationFragment)
        typeText(root, activity.getString(R.string.expanding_input_lastname), "Lee")
        clickText(root, activity.getString(R.string.auth_membership_linking_verify))
        awaitDestination(tabs, R.id.linkVerificationCompleteFragment)
        // requests records the method and the path, so this fails as well if the link went out
        // with another method or keyfob.
        assertTrue("POST /mobile/api/me/membership/link-by-keyfob/A12345" in backend.requests)
    }

    private companion object {
        const val MEMBERSHIP = """{"userId":"u1","firstName":"Ann","lastName":"Lee","email":"ann@example.com","dateOfBirth":"1990-01-01",
            "phoneNumber":"+16502530000","locationId":"0412","membershipStartDate":"2024-03-01T00:00:00Z"}"""
    }
}
