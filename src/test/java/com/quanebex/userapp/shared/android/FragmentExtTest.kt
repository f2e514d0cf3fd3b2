/*
 * Checks the fragment navigation helpers against a real NavController with a graph of three
 * destinations. Destination 1 declares action 10 leading to destination 2, and the graph itself
 * declares action 30 leading to destination 3. The helpers navigate only when the current
 * destination or the graph knows the action, and otherwise leave the controller where it is.
 */
package com.quanebex.userapp.shared.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentExtTest {
    /**
     * A navigator that only creates plain destinations, so the graph needs no real screens behind
     * them.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    class HostedFragment : Fragment() {
        /**
         * Returning a view lets requireView() below succeed once the fragment has been added.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun navigatesOnlyThroughActionsTheScreenOrTheGraphDeclares() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HostedFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val controller = NavController(activity)
        val screens = ScreenNavigator()
        controller.navigatorProvider.addNavigator(screens)
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 100
            addDestination(screens.createDestination().apply { id = 1; putAction(10, NavAction(2)) })
            addDestination(screens.createDestination().apply { id = 2 })
            addDestination(screens.createDestination().apply { id = 3 })
            putAction(30, NavAction(3))
            setStartDestination(1)
        }
        controller.graph = graph
        // Attaching the controller to the fragment's view is how the helpers called on the
        // fragment find it.
        Navigation.setViewNavController(fragment.requireView(), controller)

        // Destination 1 declares action 10, so this moves to destination 2.
        fragment.navigateToWithOptions(ActionOnlyNavDirections(10))
        assertEquals(2, controller.currentDestination?.id)
        // Neither destination 2 nor the graph has action 10, so this call leaves the controller at
        // 2.
        fragment.navigateToWithOptions(ActionOnlyNavDirections(10))
        assertEquals(2, controller.currentDestination?.id)
        // Goes back to destination 1, where action 10 applies again.
        controller.popBackStack()
        fragment.navigateTo(ActionOnlyNavDirections(10))
        assertEquals(2, controller.currentDestination?.id)
        // Action 30 is declared on the graph, so it works from destination 2 as well.
        fragment.navigateTo(ActionOnlyNavDirections(30))
        assertEquals(3, controller.currentDestination?.id)
    }
}
