/*
 * Checks that someone without a membership who picks personal training is sent to the gym pass
 * intro, and that claiming the pass leads to Find a gym. A bare LocalBackend is used, so the user
 * is not made a member as memberBackend would.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 21: someone signed in without a membership picks a coaching service, is offered the guest pass and goes on to find a gym for it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GuestPassJobTest {
    @Test
    fun serviceWithoutMembershipLeadsToGuestPass() {
        val (activity, nav) = startSignedIn(LocalBackend())
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        clickText(activity.window.decorView, activity.getString(R.string.coaching_book_pt))
        awaitDestination(tabs, R.id.gymPassIntroFragment)
        // The claim button is looked up in the dialog's root, not in the activity's decor view.
        clickText(dialogRoot(), activity.getString(R.string.gym_pass_claim_pass))
        awaitDestination(tabs, R.id.findGymFragment)
    }
}
