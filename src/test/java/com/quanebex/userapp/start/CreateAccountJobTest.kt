package com.quanebex.userapp.start

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.text.AnnotatedString
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 4: a signed-in user with no phone number whose phone matches no membership says they are not a member, gives their name and email, and the app saves them (the first save failing shows an error) and goes on to onboarding. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreateAccountJobTest {
    @Test
    fun nonMemberGivesBasicInfo() {
        val user = LocalBackend.USER.replace("\"phoneNumber\":\"+16502530000\"", "\"phoneNumber\":\"\"")
        var saves = 0
        val backend = LocalBackend { method, path ->
            when {
                path.startsWith("/mobile/api/me/user?") -> 200 to user
                path == "/mobile/api/me/membership/by-phone" -> 200 to "{}"
                method == "PATCH" && path == "/mobile/api/me/user" -> if (saves++ == 0) 500 to "{}" else 200 to """{"firstName":"Ann","lastName":"Lee","email":"ann@example.com"}"""
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.createMemberDeterminationFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.auth_memberDetermination_no))
        awaitDestination(nav, R.id.createBasicInfoFragment)
        assertTrue(showsText(root, activity.getString(R.string.auth_basic_info_next)))
        // The fields show their placeholders only once focused: they are typed into in their order on screen (first name, last name, email).
        listOf("Ann", "Lee", "ann@example.com").zip(textFields(root)).forEach { (text, field) ->
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        }
        clickText(root, activity.getString(R.string.auth_basic_info_next))
        assertTrue(showsText(root, activity.getString(R.string.error_unknown)))
        clickText(root, activity.getString(R.string.auth_basic_info_next))
        awaitDestination(nav, R.id.onboardingFragment)
        assertTrue(backend.requests.contains("PATCH /mobile/api/me/user"))
    }

    private fun textFields(view: View): List<SemanticsNode> = when {
        view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" -> {
            view.javaClass.getMethod("measureAndLayoutForTest").invoke(view)
            editable((view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner).unmergedRootSemanticsNode)
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { textFields(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun editable(node: SemanticsNode): List<SemanticsNode> =
        if (SemanticsActions.SetText in node.config) listOf(node) else node.children.flatMap { editable(it) }
}
