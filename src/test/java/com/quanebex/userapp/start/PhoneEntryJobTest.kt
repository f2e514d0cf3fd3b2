/*
 * Signs in by phone code from the welcome screen. A too-short number is rejected on the spot, a
 * full one reaches the method choice, the SMS method leads to code entry, and the code lands the
 * member home. Afterwards the test checks the stored token and that a request for the user profile
 * was sent.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 2-3: a member signs in from the welcome screen by a code sent to their phone (a number that is not valid first), and lands home with the session's token stored. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PhoneEntryJobTest {
    @Test
    fun memberSignsInWithACodeByText() {
        val backend = LocalBackend()
        val app = backend.app()
        goOnline()
        val (activity, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.auth_welcome_button_create))
        awaitDestination(nav, R.id.phoneEntryFragment)
        // Six digits is short of a full number, so the error text must appear.
        typeText(root, activity.getString(R.string.auth_createByPhone_input_phone), "415555")
        clickText(root, activity.getString(R.string.auth_createByPhone_continue))
        // The number is refused before the sign-in service is asked (that would lead on to the method choice).
        assertTrue(showsText(root, activity.getString(R.string.auth_createByPhone_error_invalidPhone)))
        awaitDestination(nav, R.id.phoneEntryFragment)
        // The field is now found by the error text, which it shows in place of its label after the
        // rejection.
        typeText(root, activity.getString(R.string.auth_createByPhone_error_invalidPhone), "4155550123")
        clickText(root, activity.getString(R.string.auth_createByPhone_continue))
        awaitDestination(nav, R.id.selectAuthMethodFragment)
        // Text message is the method chosen at first; the button says so.
        clickText(root, activity.getString(R.string.auth_select_auth_method_sms_desc))
        awaitDestination(nav, R.id.verifyCodeFragment)
        typeText(root, activity.getString(R.string.auth_createVerifyCode_input_code), "123456")
        clickText(root, activity.getString(R.string.auth_createByPhone_continue))
        awaitDestination(nav, R.id.homeFragment)
        assertNotNull(app.credential.get().storage.getValidToken())
        // Only the prefix is matched because the profile request carries a query string.
        assertTrue(backend.requests.any { it.startsWith("GET /mobile/api/me/user?") })
    }
}
