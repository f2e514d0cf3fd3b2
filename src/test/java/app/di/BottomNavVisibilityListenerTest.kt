/*
 * Drives BottomNavVisibilityListener directly with destination changes and checks the bar's
 * visibility. The bar shows only for the plan, coaching, community and scheduling destinations.
 */
package app.di

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomNavVisibilityListenerTest {
    @Test
    fun bottomNavigationShowsOnlyOnTheFourTabs() {
        // BottomNavigationView requires a Material Components theme, so the application context is
        // wrapped in one.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.Theme_MaterialComponents_Light)
        val bar = BottomNavigationView(context)
        val controller = NavController(context)
        val listener = BottomNavVisibilityListener(bar)
        // Feeds the listener a destination with the given id as if navigation had happened, then
        // reads the bar's visibility. No graph is needed because only the id is set.
        fun visibilityOn(id: Int): Int {
            listener.onDestinationChanged(controller, NavDestination("fragment").apply { this.id = id }, null)
            return bar.visibility
        }

        // A non-tab start hides the bar. The home check after the tabs shows it is hidden again
        // once it has been shown.
        assertEquals(View.GONE, visibilityOn(R.id.welcomeFragment))
        for (tab in listOf(R.id.planFragment, R.id.coachingFragment, R.id.communityFragment, R.id.schedulingFragment)) {
            assertEquals(View.VISIBLE, visibilityOn(tab))
        }
        assertEquals(View.GONE, visibilityOn(R.id.homeFragment))
    }
}
