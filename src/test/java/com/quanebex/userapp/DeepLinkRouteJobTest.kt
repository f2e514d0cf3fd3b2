/*
 * Tests that the startup view model turns link payloads into app routes and holds a route back
 * until credentials are restored. The view model is built from the app's generated component, fed
 * JSON payloads, and read through deeplinkFlow. Reads first drain the main looper, then poll with
 * short sleeps, because the view model works on IO dispatchers. The single test runs its cases in
 * order, since each expected route replaces the one before it.
 */
package com.quanebex.userapp

import android.os.Looper
import app.di.AppComponent
import com.quanebex.userapp.shared.utils.CommunityLocale
import com.quanebex.userapp.start.AppTestRunner
import com.quanebex.userapp.start.grantInstallPermissions
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 43: Branch links become app routes, held until the credentials are restored. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkRouteJobTest {
    private lateinit var vm: StartupActivityViewModel

    /**
     * Drains posted main-thread work before reading, so a route produced on a background thread
     * and posted to main becomes visible.
     */
    private fun route(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return vm.deeplinkFlow.value?.route
    }

    /** Hands [json] over as Branch does, and waits (up to 5 s) for the route to become [expected]. */
    private fun link(json: String, expected: String?) {
        vm.processBranchLink(JSONObject(json))
        // Sleeps only while the route differs from the expected one, so a match ends the wait
        // early. At most 50 waits of 100 ms give 5 s.
        repeat(50) { if (route() != expected) Thread.sleep(100) }
        assertEquals(expected, route())
    }

    @Test
    fun branchLinksRouteToCoachingCommunityByLocaleAndCoachListsOnceRestored() {
        grantInstallPermissions()
        val c = (RuntimeEnvironment.getApplication() as UserApp).componentManager.generatedComponent() as AppComponent
        // Real app services come from the component, and the dispatcher given is the IO
        // dispatcher.
        vm = StartupActivityViewModel(c.ldManager.get(), c.credential.get(), c.logoutManager.get(), c.createApiModule(),
            c.userService.get(), CommunityLocale(c.userService.get()), c.viService.get(), Dispatchers.IO, c.ioScope.get())

        // ${'$'} puts a literal dollar sign into the raw string. The path has an empty segment and
        // a trailing slash, and the session fields travel as separate keys.
        vm.processBranchLink(JSONObject("""{"+clicked_branch_link":true,"${'$'}deeplink_path":"Coaching//GroupTraining/Session/",
            "sessionId":"S1","startDateTime":"10:00","endDateTime":"11:00"}"""))
        // Over 500 ms the route must stay null, because credentials are not restored yet.
        repeat(5) { Thread.sleep(100); assertEquals(null, route()) }
        vm.restoreCredentials()
        repeat(50) { if (route() == null) Thread.sleep(100) }
        // The route waits until after restoreCredentials. In the expected route the path is
        // lower-cased, and the session id and both times are appended with slashes and colons
        // percent-encoded.
        assertEquals("app://coaching/grouptraining%2Fsession%2FS1%2F10%3A00%2F11%3A00", route())

        Locale.setDefault(Locale.US)
        // With the US locale a community URL becomes a community route.
        link("""{"+non_branch_link":"https://5qf2x.app.link/community/Post/7"}""", "app://community/community%2FPost%2F7")
        Locale.setDefault(Locale.UK)
        // The same URL under the UK locale must clear the route to null.
        link("""{"+non_branch_link":"https://5qf2x.app.link/community/Post/7"}""", null)
        Locale.setDefault(Locale.US)
        // The referring link's path picks the personal-training coach list, and its query string
        // is left out of the route.
        link("""{"+clicked_branch_link":true,"~referring_link":"https://5qf2x.app.link/personaltraining/coaches?c=1"}""",
            "app://coaching/personaltraining/coaches/PERSONAL_TRAINING")
        link("""{"+clicked_branch_link":true,"${'$'}deeplink_path":"fitnessconsultation/coaches"}""",
            "app://coaching/fitnessconsultation/coaches/GENERAL_COACHING")
        // A payload whose clicked flag is false yields no route, even with a path present.
        link("""{"+clicked_branch_link":false,"${'$'}deeplink_path":"coaching"}""", null)
    }
}
