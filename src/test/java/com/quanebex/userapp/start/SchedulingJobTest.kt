/*
 * Opens the scheduling tab by clicking its bottom navigation item. It then checks that the item is
 * selected and the bar stays visible. The click goes to the view carrying the destination's id,
 * which the bottom navigation's item also uses.
 */
package com.quanebex.userapp.start

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 23: a member opens the scheduling tab; it stays a top-level tab, with the bottom navigation shown on it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SchedulingJobTest {
    @Test
    fun schedulingTabOpens() {
        val (activity, nav) = startSignedIn()
        awaitDestination(nav, R.id.homeFragment)
        activity.findViewById<View>(R.id.schedulingFragment)!!.performClick()
        awaitDestination(tabNav(activity), R.id.schedulingFragment)
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        // The selected item id is compared with the destination id, so menu items and destinations
        // must share ids.
        assertEquals(R.id.schedulingFragment, bottomNavigation.selectedItemId)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
    }
}
