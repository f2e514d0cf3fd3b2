/*
 * Decides where the app starts: a splash screen stays up until the view model's credential restore
 * finishes, then each event the view model emits picks the start destination of a startup
 * navigation graph and installs that graph. Branch link sessions are started in onStart and
 * re-initialised in onNewIntent for matching links, and every result goes through
 * handleBranchResult into the view model. A second collector shows or hides a shared progress
 * dialog while logout runs. Results from the old activity-result API are passed on to the
 * fragments in the nav host.
 */
package com.quanebex.userapp

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.NavHostFragment
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.quanebex.userapp.StartupActivityViewModel.UiEvent
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.launchOnLifecycleState
import com.crowdin.platform.Crowdin
import app.di.InjectableActivity
import oblania.listeners.ProgressDialogFragment
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.Defines
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import app.notification.PushNotificationManager
import org.json.JSONObject

class StartupActivity : InjectableActivity() {
  private val viewModel: StartupActivityViewModel by viewModels()
  @Inject lateinit var intentHandler: PushNotificationManager
  /**
   * Assigned in onCreate, before onStart and onNewIntent use it for Branch sessions.
   */
  lateinit var branchListener: Branch.BranchReferralInitListener
  @Inject lateinit var analytics: IAnalytics

  /**
   * Public accessor so the companion's handleBranchResult can reach the view model, which is
   * private here.
   */
  val startupActivityViewModel: StartupActivityViewModel
    get() = viewModel

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Each fragment in the nav host's child manager gets the same request code, result and data.
    // If the nav host is missing, nothing is forwarded.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
    navHostFragment
      ?.childFragmentManager
      ?.fragments
      ?.forEach { fragment ->
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, resultCode, data)
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val dataParam = intent.data
    dataParam?.let {
      AppLogger.channel.log("Data from intent: $it")
    }
    Crowdin.forceUpdate(applicationContext) {
      AppLogger.channel.log("Crowdin update complete")
    }
    // splash screen setup: kept on screen until the first credential restore has finished
    val splashScreen = installSplashScreen()
    // The condition is checked while the splash is up. It stays visible as long as restoringFlow
    // holds false.
    splashScreen.setKeepOnScreenCondition { !viewModel.restoringFlow.value }

    // system bar styling
    enableEdgeToEdge()
    setContentView(R.layout.activity_startup)
    // The listener captures this activity, so every Branch result is handed to handleBranchResult
    // with it.
    branchListener = Branch.BranchReferralInitListener { json, error -> handleBranchResult(this, json, error) }
    val navHostFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController
    // The graph is only inflated here and is not yet set on the controller. Each event branch
    // below decides when setGraph runs.
    val startupGraph = navController.navInflater.inflate(R.navigation.startup_graph)
    // The plan, coaching and community are tabs of home: without them here an app://plan, app://coaching or
    // app://community link opens home, whose graph takes it to its tab.
    startupGraph.remove(startupGraph.findNode(R.id.planFragment)!!)
    // The !! throws if any of these ids is missing from startup_graph.
    startupGraph.remove(startupGraph.findNode(R.id.coachingFragment)!!)
    startupGraph.remove(startupGraph.findNode(R.id.communityFragment)!!)
    AppLogger.channel.debug("Displaying splash screen")

    launchOnLifecycleState(Lifecycle.State.CREATED) {
      // Collected in the activity's lifecycle scope, so collection ends with the activity.
      viewModel.sharedEvents
        .onEach { event ->
          when (event) {
            is UiEvent.PhoneFound -> {
              analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
              startupGraph.setStartDestination(R.id.createVerifyBirthdateFragment)
            }
            is UiEvent.PhoneNotFound -> {
              analytics.logEvent(IAnalytics.Event.AccountCreationStarted)
              startupGraph.setStartDestination(R.id.createMemberDeterminationFragment)
            }
            is UiEvent.Authenticated -> {
              AppLogger.channel.log("Starting Home")
              analytics.logEvent(IAnalytics.Event.Login)

              val user = event.user
              // A user with no weight set starts in the onboarding graph instead of home.
              if (user.isWeightUnset) {
                startupGraph.setStartDestination(R.id.onboarding_graph)
              } else {
                startupGraph.setStartDestination(R.id.homeFragment)
              }
            }
            UiEvent.Unauthenticated -> {
              AppLogger.channel.log("Starting Welcome")
              startupGraph.setStartDestination(R.id.welcomeFragment)
            }
            UiEvent.SignIn -> {
              AppLogger.channel.log("No Internet connection")
              startupGraph.setStartDestination(R.id.noInternetConnectionFragment)
            }
            UiEvent.ForcedUpgrade -> {
              AppLogger.channel.log("App version is out of date")
              val currentDestination = navController.currentDestination?.id
              // A null destination means no graph has been set yet, so the upgrade screen can
              // simply become the start.
              when {
                currentDestination == null -> {
                  AppLogger.channel.log("ForcedUpgrade: currentDestination null")
                  startupGraph.setStartDestination(R.id.forcedUpgradeFragment)
                  navController.setGraph(startupGraph, null)
                }
                // If welcome or home is already showing, it is popped and the graph is reset with
                // the upgrade screen as start. An explicit navigate then shows it.
                currentDestination == navController.graph.findNode(R.id.welcomeFragment)?.id ||
                  currentDestination == navController.graph.findNode(R.id.homeFragment)?.id -> {
                  AppLogger.channel.log("ForcedUpgrade: currentDestination is ${navController.currentDestination?.displayName}")
                  navController.popBackStack()
                  startupGraph.setStartDestination(R.id.forcedUpgradeFragment)
                  navController.setGraph(startupGraph, null)
                  navController.navigate(
                    R.id.forcedUpgradeFragment,
                    null,
                    null
                  )
                }
                else -> {
                  // Any other screen reinstalls the graph with whichever start destination was
                  // last chosen, and the upgrade screen is not shown.
                  navController.setGraph(startupGraph, null)
                }
              }
              // This branch, Newton and LoggedOut return early so the shared setGraph at the end
              // does not run again.
              return@onEach
            }
            UiEvent.Newton -> {
              AppLogger.channel.log("Ineligible Device")
              navController.navigate(
                R.id.action_global_newton,
                Bundle(),
                null
              )
              return@onEach
            }
            UiEvent.LoggedOut -> {
              AppLogger.channel.log("Logout")
              startupGraph.setStartDestination(R.id.welcomeFragment)
              navController.setGraph(startupGraph, null)
              navController.navigate(
                R.id.action_global_welcomeFragment,
                Bundle(),
                null
              )
              return@onEach
            }
          }
          // PhoneFound, PhoneNotFound, Authenticated, Unauthenticated and SignIn only choose a
          // start destination. The graph is installed here, which resets the back stack to that
          // start.
          navController.setGraph(startupGraph, null)
        }.launchIn(lifecycle.coroutineScope)
      // Restore is started only after the event collector has been launched.
      viewModel.restoreCredentials()
    }

    launchOnLifecycleState(Lifecycle.State.CREATED) {
      viewModel.logoutFlow.onEach { isLoading ->
          if (isLoading == true) {
            ProgressDialogFragment.acquire(supportFragmentManager)
          } else {
            ProgressDialogFragment.release(supportFragmentManager)
          }
        }.launchIn(lifecycle.coroutineScope)
    }
  }

  override fun onDestroy() {
    // Set to true only when the activity is destroyed for a configuration change such as rotation.
    // When it finishes for good, it is set to false.
    viewModel.isRestoring = isChangingConfigurations
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    intent
      .extras
      ?.let { extras ->
        if (
          !extras.isEmpty &&
          extras.containsKey("wzrk_pn") &&
          extras.containsKey("notificationTag")
        ) {
          extras.putAll(extras)
          // Logged with empty parameters, only when the extras hold both the wzrk_pn and
          // notificationTag keys.
          analytics.logEvent(IAnalytics.PushNotificationTapped, LinkedHashMap())
        }
      }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // Runs only on API 31 and above.
      intentHandler.cancelNotificationFromIntent(intent)
    }
    intent.data?.also { dataParam -> AppLogger.channel.log("Data from onNewIntent: $dataParam") }
    // String.format turns a missing Uri into "null", so an intent without data matches none of the
    // keys below.
    val data = String.format("%s", intent.data)
    if (
      data.let {
        // This is a substring test: a Uri containing the package name or any listed host anywhere
        // counts as a Branch link.
        arrayOf(
            "com.quanebex.userapp",
            "5qf2x.app.link",
            "5qf2x-alternate.app.link",
            "5qf2x.test-app.link",
            "5qf2x-alternate.test-app.link"
          )
          .any { key -> it.contains(key) }
      }
    ) {
      // a Branch link forces a new Branch session
      setIntent(intent.putExtra(Defines.IntentKeys.ForceNewBranchSession.getKey(), true))
      // Re-initialises the session with the new link. The return skips setIntent below, because
      // the flagged intent is already set.
      Branch.sessionBuilder(this)
        .withCallback(branchListener)
        .withData(intent.data)
        .reInit()
      return
    }
    // Keeps the latest intent so the next onStart hands its data to Branch.
    setIntent(intent)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start with the current intent's data, which is null once handleBranchResult
    // has consumed a link.
    Branch.sessionBuilder(this)
      .withCallback(branchListener)
      .withData(intent.data)
      .init()
  }

  companion object Handler {
    @JvmStatic
    fun handleBranchResult(
      activity: StartupActivity,
      branchData: JSONObject?,
      error: BranchError?
    ) {
      val activityViewModel = activity.startupActivityViewModel
      // On an error, the result is only logged and any data that came with it is ignored.
      error?.let { branchError ->
        AppLogger.channel.warn("Branch.io error %1\$s.", branchError.message)

        return
      }
      branchData?.let {
        activityViewModel.processBranchLink(branchData)
        // Clearing the data keeps the same link from being passed to Branch again on a later
        // onStart.
        activity.intent.data = null
      }
        ?: AppLogger.channel.warn("Branch.io params are null.")
    }
  }
}
