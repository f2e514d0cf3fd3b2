/*
 * Opens legal from the profile against a default backend and checks its title. It then goes to the
 * libraries list and one library's licence, checking each step on the tabs' controller.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 36: from the profile a member opens legal (titled), the open source libraries the app ships (its aboutlibraries data) and one library's licence. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LegalJobTest {
    @Test
    fun showsLibraryLicence() {
        val (activity, tabs) = openFromProfile(LocalBackend(), R.string.legal_title, R.id.legalFragment)
        val root = activity.window.decorView
        assertTrue(showsText(root, activity.getString(R.string.legal_title)))
        clickText(root, activity.getString(R.string.support_legal_libraries))
        awaitDestination(tabs, R.id.librariesFragment)
        // The label is the entry's whole shown text, its lines joined by newlines, because a match
        // must equal a whole text segment.
        clickText(root, "Kotlin Stdlib\nv2.2.21\nApache License 2.0")
        awaitDestination(tabs, R.id.licenseFragment)
        assertTrue(showsText(root, "Apache License 2.0\nhttps://www.apache.org/licenses/LICENSE-2.0"))
    }
}
