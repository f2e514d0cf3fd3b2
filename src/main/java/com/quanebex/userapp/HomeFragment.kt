/*
 * Sets up the home tabs in a nested nav host bound to the bottom navigation. While started, it
 * navigates to deep links from the activity's shared view model, opens the feedback portal and
 * runs review prompts. At creation it also starts viService and the conversations client, and it
 * forwards activity results down to the nested tabs.
 */
package com.quanebex.userapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.di.BottomNavVisibilityListener
import chat.ConversationsClientWrapper
import app.di.InjectableFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.quanebex.userapp.shared.review.ReviewDialog
import com.quanebex.userapp.shared.review.ReviewManagerWrapper
import com.quanebex.userapp.shared.review.ReviewViewModel
import com.quanebex.userapp.shared.vi.ViService
import javax.inject.Inject
import kotlinx.coroutines.launch
import web.openUrl

/**
 * The signed-in shell: the four top-level tabs of the startup graph under a bottom navigation,
 * with the deep links and review prompts that are handled once the user is home.
 */
class HomeFragment : InjectableFragment(R.layout.fragment_home) {
  @Inject internal lateinit var viService: ViService
  @Inject internal lateinit var conversationsClient: ConversationsClientWrapper
  @Inject lateinit var reviewPrompt: ReviewManagerWrapper
  private val activityViewModel: StartupActivityViewModel by activityViewModels()
  private val reviewViewModel: ReviewViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val navHostFragment = childFragmentManager.findFragmentById(R.id.home_nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController
    // Null only on first creation; the start destination is set in code, so the tabs open on
    // planFragment whatever startup_graph declares.
    if (savedInstanceState == null) {
      val homeGraph = navController.navInflater.inflate(R.navigation.startup_graph)
      homeGraph.setStartDestination(R.id.planFragment)
      navController.setGraph(homeGraph, null)
    }
    val bottomNavigation = view.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
    // Menu item ids must match destination ids: picking an item navigates there, and the selected
    // item follows navigation.
    NavigationUI.setupWithNavController(bottomNavigation, navController)
    navController.addOnDestinationChangedListener(BottomNavVisibilityListener(bottomNavigation))
    view.findViewById<ComposeView>(R.id.review_dialog)!!.setContent { ReviewDialog(reviewViewModel) }

    launchOnLifecycleState(Lifecycle.State.STARTED) {
      // The first two collectors are launched as children because collect does not return while
      // its flow stays open; the prompt collector below then runs in the block itself alongside
      // them.
      launch {
        activityViewModel.deeplinkFlow.collect { route ->
          if (route != null) {
            // A route's own navOptions win; without them only launchSingleTop comes from
            // route.singleTop, so true keeps a link to the current top destination from stacking a
            // second copy.
            navController.navigate(Uri.parse(route.route), route.navOptions ?: NavOptions.Builder().setLaunchSingleTop(route.singleTop).build())
            activityViewModel.clearDeepLink()
          }
        }
      }
      launch {
        reviewViewModel.sharedEvents.collect { if (it is ReviewViewModel.MessageEvent.OpenFeedbackPortal) requireContext().openUrl(it.url) }
      }
      // saveLastReview runs right after tryLaunchReviewFlow returns, not from its completion
      // callback, which is empty.
      reviewViewModel.prompts.collect {
        reviewPrompt.tryLaunchReviewFlow(requireActivity()) {}
        reviewViewModel.saveLastReview()
      }
    }
    launchOnLifecycleState(Lifecycle.State.CREATED) { viService.start() }
    launchOnLifecycleState(Lifecycle.State.CREATED) { conversationsClient.create() }
  }

  /** Hands an activity result (StartupActivity hands them to its screens, this one among them) on to the screens of home's tabs. */
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every fragment in the nested nav host's manager receives the result, not just the visible
    // tab; a missing host or manager ends the chain at null and forwards nothing.
    @Suppress("DEPRECATION")
    childFragmentManager.findFragmentById(R.id.home_nav_host_fragment)?.childFragmentManager?.fragments
      ?.forEach { it.onActivityResult(requestCode, resultCode, data) }
  }
}
