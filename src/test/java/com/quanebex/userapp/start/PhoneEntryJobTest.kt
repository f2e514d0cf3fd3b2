package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 3: a valid number entered on phone entry goes to the sign-in service; its refusal (the stand-in refuses every sign-in) shows an error and keeps the user there. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PhoneEntryJobTest {
    @Test
    fun refusedSignInShowsAnError() {
        val (activity, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.auth_welcome_button_create))
        awaitDestination(nav, R.id.phoneEntryFragment)
        typeText(root, activity.getString(R.string.auth_createByPhone_input_phone), "6502530000")
        clickText(root, activity.getString(R.string.auth_createByPhone_continue))
        awaitDestination(nav, R.id.phoneEntryFragment)
        assertTrue(showsText(root, activity.getString(R.string.auth_createByPhone_error_unknown)))
    }
}
