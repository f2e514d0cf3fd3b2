/*
 * Walks the key fob choice from the profile's access type screen through the reminder and the
 * confirmation, against a member backend. Each click waits for the expected navigation destination
 * before the next one. The recorded requests then prove the choice reached the server.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 31: from profile's gym access a member chooses the key fob, reads the reminder and confirms: the choice is saved and the profile shows again. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccessTypeJobTest {
    @Test
    fun keyFobChoiceIsSaved() {
        // The handler answers only the key fob PATCH, with MEMBERSHIP, and returns null for every
        // other request.
        val backend = memberBackend { method, path -> if (method == "PATCH" && path == "/mobile/api/membership/me/KEYFOB") 200 to MEMBERSHIP else null }
        val (activity, home) = openFromProfile(backend, R.string.access_type_title, R.id.accessTypeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.access_type_select_kf))
        awaitDestination(home, R.id.keyFobDeactivationReminderFragment)
        clickText(root, activity.getString(R.string.keyfob_deactivation_reminder_submit))
        awaitDestination(home, R.id.selectedAccessTypeFragment)
        assertTrue(showsText(root, activity.getString(R.string.selected_access_type_kf_option)))
        clickText(root, activity.getString(R.string.confirm))
        awaitDestination(home, R.id.profileFragment)
        assertTrue("PATCH /mobile/api/membership/me/KEYFOB" in backend.requests)
    }
}
