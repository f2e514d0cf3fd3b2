/*
 * Runs app startup: restore() reloads the stored token and user off the main thread, then sends
 * one UiEvent picked from the token result and the user. A Branch startup JSON is parsed into
 * branchLink, and deeplinkFlow turns it into a NavRoute by reading the link's path. deeplinkFlow
 * stays silent until restoring becomes true, which only happens in restore()'s finally block, so a
 * deep link can only produce a route after a restore attempt has ended. init separately checks the
 * forced-upgrade flag and watches the shared logout state.
 */
package com.quanebex.userapp

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import android.net.Uri
import android.webkit.URLUtil
import androidx.navigation.NavOptions
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.data.Credential
import com.quanebex.userapp.modules.auth.data.LogoutManager
import com.quanebex.userapp.modules.auth.data.OktaTokenStorage
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.utils.CommunityLocale
import com.quanebex.userapp.shared.vi.ViService
import com.squareup.moshi.Moshi
import json.BranchLinkAdapter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.navigation.NavRoute
import org.json.JSONObject
import util.LocaleHelper
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class StartupActivityViewModel internal constructor(
    private val launchDarkly: LDManager,
    private val credential: Credential,
    private val logoutManager: LogoutManager,
    private val apiProvider: ApiProvider,
    private val userService: UserService,
    private val communityLocale: CommunityLocale,
    private val viService: ViService,
    private val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
) : BaseViewModel<StartupActivityViewModel.UiEvent>(null) {
    /**
     * Built lazily on first use, with BranchLinkAdapter registered so Moshi can read BranchLink
     * from the raw startup JSON string.
     */
    private val jsonAdapter by lazy {
        Moshi
            .Builder()
            .add(BranchLinkAdapter())
            .build()
            .adapter(BranchLink::class.java)
    }

    /**
     * restoreCredentials returns without launching restore() while this is true.
     */
    var isRestoring = false
    val uiState = mutableStateOf(State.IDLE)
    /**
     * Starts false and is set true at the end of every restore(), whether it succeeds or throws.
     * Nothing here sets it back to false. restoringFlow below exposes this same instance.
     */
    private val restoring = MutableStateFlow(false)
    val restoringFlow = restoring
    private val branchLink = MutableStateFlow<BranchLink?>(null)
    val logoutFlow = logoutManager.logoutFlow

    /**
     * A cold flow that reads the flag once per collection, defaulting to false. deeplinkFlow
     * collects it once, eagerly, so the value is fixed when the view model is created.
     */
    private fun isEvoltOnPlanTab() = flow {
        emit(
            launchDarkly.identifiedBoolVariation(LDFlag.EVOLT_PLAN_TAB.key, false)
        )
    }

    /**
     * combine waits for one value from each source: branchLink starts at null, the restoring
     * filter waits for true, and the flag emits once. After that, each new branchLink recomputes
     * the route. A null or rejected route calls clearDeepLink. That writes null to branchLink,
     * which causes one more pass with a null link. On that pass the write repeats, but a StateFlow
     * ignores an equal value, so the cycle ends.
     */
    val deeplinkFlow = combine(
        branchLink,
        restoring.filter { it },
        isEvoltOnPlanTab()
    ) { link, _, evolt ->
        var route = deeplinkRoute(link, evolt)
        if (route != null) {
            AppLogger.info("Deeplink to navigate: ${route.route}")
            if (!canNavigate(route.route)) {
                route = null
            }
        }
        if (route == null) {
            clearDeepLink()
        }
        route
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch { forcedUpgradeIfNeed() }

        // A false value sends LoggedOut. The shared state is then reset to null, which
        // filterNotNull skips. Because a StateFlow does not re-emit an equal value, this reset
        // lets a later false be seen again.
        logoutFlow.filterNotNull()
            .onEach { loggedOut ->
                if (!loggedOut) {
                    coordinate(UiEvent.LoggedOut)
                    logoutManager.mutableLogoutFlow.update { null }
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun forcedUpgradeIfNeed() {
        if (launchDarkly.identifiedBoolVariation(LDFlag.APP_FORCED_UPGRADE_ENABLED.key, false)) {
            coordinate(UiEvent.ForcedUpgrade)
        }
    }

    /**
     * Decision, traced: NoInternet leads to SignIn, and user is always null then because
     * restoreUser only loads on Success. Otherwise, no user leads to Unauthenticated, a non-blank
     * phoneNumber leads to Authenticated, and a blank or missing one falls back to a server phone
     * lookup. Any missing user also stops viService first.
     */
    internal suspend fun restore() {
        try {
            uiState.value = State.BUSY

            AppLogger.info("Restoring credentials")

            var tokenStatus: OktaTokenStorage.TokenResult? = null
            var user: UserService.User? = null

            // Both results are set inside this lambda, so they are captured vars. That is why the
            // compiler cannot smart-cast user, and why user!! is used below.
            withContext(ioDispatcher) {
                tokenStatus = credential.restoreToken()
                user = restoreUser(tokenStatus)
            }

            if (user == null) {
                viService.stop()
            }

            if (tokenStatus == OktaTokenStorage.TokenResult.NoInternet) {
                coordinate(UiEvent.SignIn)
            } else {
                val userName = user?.phoneNumber
                if (user == null) {
                    coordinate(UiEvent.Unauthenticated)
                } else if (userName.isNullOrBlank().not()) {
                    coordinate(UiEvent.Authenticated(user!!))
                } else {
                    lookUpPhone()
                }
            }
        } finally {
            restoring.value = true
            uiState.value = State.IDLE
        }
    }

    /**
     * Only a Success token loads a user. If a user is already cached, it is returned at once, and
     * a refresh is launched in the injected scope without waiting for it. If nothing is cached,
     * this waits for refreshUser's result, which may itself be null.
     */
    private suspend fun restoreUser(tokenResult: OktaTokenStorage.TokenResult?) =
        if (tokenResult is OktaTokenStorage.TokenResult.Success) {
            val restoredUser = userService.userFlow.value
            if (restoredUser != null) {
                AppLogger.info("Restored credentials")
                scope.launch { userService.refreshUser() }
                restoredUser
            } else {
                AppLogger.info("Unable to restored credentials")
                userService.refreshUser()
            }
        } else {
            AppLogger.info("No stored credentials or internet")
            null
        }

    private suspend fun lookUpPhone() {
        val result = withContext(ioDispatcher) { apiProvider.userClient().lookupByPhone() }
        // An HttpFailure leads to PhoneFound. Every other result, including success and other
        // failure kinds, leads to PhoneNotFound.
        if (result is ApiResult.Failure.HttpFailure) {
            coordinate(UiEvent.PhoneFound)
        } else {
            coordinate(UiEvent.PhoneNotFound)
        }
    }

    fun restoreCredentials() {
        if (isRestoring) {
            AppLogger.info("No token restore: changingConfigurations")
            return
        }
        viewModelScope.launch { restore() }
    }

    fun processBranchLink(json: JSONObject) {
        scope.launch {
            AppLogger.info("Branch io startup params $json")
            // Runs on the injected scope. If fromJson returns null, branchLink becomes null and no
            // route follows.
            branchLink.update { jsonAdapter.fromJson(json.toString()) }
        }
    }

    fun clearDeepLink() {
        viewModelScope.launch {
            branchLink.update { null }
        }
    }

    // community links depend on the locale; newton links are handled by an event instead of navigation
    private suspend fun canNavigate(url: String): Boolean =
        if (url.contains("community")) {
            communityLocale.isCommunityTabShown(LocaleHelper.currentLocale())
        } else if (url.contains("newton")) {
            coordinate(UiEvent.Newton)
            false
        } else {
            true
        }

    private fun deeplinkRoute(link: BranchLink?, evolt: Boolean): NavRoute? {
        var route: NavRoute? = null
        if (link != null && (link.clickedBranchLink == true || !link.nonBranchLink.isNullOrEmpty())) {
            AppLogger.debug("Branch link was clicked")

            val actualLink = link.deeplinkPath ?: link.referringLink ?: link.nonBranchLink
            if (actualLink.isNullOrEmpty()) return route
            // extract path from link
            val uri = Uri.parse(actualLink)
            val path = when {
                URLUtil.isValidUrl(actualLink) -> {
                    uri.path
                }
                else -> {
                    uri.schemeSpecificPart
                }
            }

            // Strips every leading slash, so "//plan/x" becomes "plan/x". The segments are
            // lowercased, but this string keeps its original case, and the contains checks below
            // compare against it.
            val  pathWithoutPrefix = path?.replace("^/+".toRegex(), "") ?: ""
            val segments = pathWithoutPrefix.split("/").filter { it.isNotBlank() }.map { it.lowercase() }

            if (segments.isEmpty()) return route

            // check if `evolt` is part of deeplink for different handling
            val joinedSegment = when {
                // The checks run in order. With the flag on, any "evolt" segment maps to plan
                // before the coaching patterns are tried. If nothing matches, the first segment
                // decides.
                evolt && segments.contains("evolt") -> {
                    "plan"
                }
                // if this query for personal training
                pathWithoutPrefix.contains("personaltraining/coaches") -> {
                    "personaltraining/coaches"
                }
                // if this query for general coaching
                pathWithoutPrefix.contains("fitnessconsultation/coaches") -> {
                    "fitnessconsultation/coaches"
                }
                else -> {
                    segments.first()
                }
            }

            // There is no else branch, so an unknown first segment leaves route null, and
            // deeplinkFlow then clears the link.
            when (joinedSegment) {
                "membership" -> {
                    val segment = "membership"
                    // Any further path after "membership" is dropped.
                    route = NavRoute("app://plan/$segment")
                }
                "newton" -> {
                    route = NavRoute(
                        "app://newton",
                        false,
                        NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.slide_from_down)
                            .setExitAnim(R.anim.no_anim)
                            .setPopEnterAnim(R.anim.nav_pop_enter_anim)
                            .setPopExitAnim(R.anim.slide_to_down)
                            .build()
                    )
                }
                "community" -> {
                    val segment = URLEncoder.encode(pathWithoutPrefix, StandardCharsets.UTF_8.name())
                    route = NavRoute("app://community/$segment")
                }
                "coaching" -> {
                    val path = segments.subList(1, segments.size).joinToString("/")

                    val pmInfo = if (path.contains("grouptraining/session")) {
                        "/${link.sessionId}/${link.startDateTime}/${link.endDateTime}"
                    } else {
                        ""
                    }
                    val fullPath = path + pmInfo
                    val segment = if (fullPath.isEmpty()) {
                        ""
                    } else {
                        "/${URLEncoder.encode(fullPath, StandardCharsets.UTF_8.name())}"
                    }

                    route = NavRoute("app://coaching$segment")
                }
                // check if this query for personal training
                "personaltraining/coaches" -> {
                    route = NavRoute("app://coaching/personaltraining/coaches/${CoachingService.PERSONAL_TRAINING}")
                }
                // check if this query for general coaching
                "fitnessconsultation/coaches" -> {
                    route = NavRoute("app://coaching/fitnessconsultation/coaches/${CoachingService.GENERAL_COACHING}")
                }
                "guestpass", "plan" -> {
                    val segment = URLEncoder.encode(pathWithoutPrefix, StandardCharsets.UTF_8.name())
                    route = NavRoute("app://plan/$segment")
                }
            }
        }

        return route
    }

    /**
     * These are sent through coordinate. Authenticated carries the restored user, and Newton is
     * sent from canNavigate while a route is being worked out.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        object ForcedUpgrade : UiEvent()
        class Authenticated(val user: UserService.User) : UiEvent()
        object LoggedOut : UiEvent()
        object PhoneNotFound : UiEvent()
        object Newton : UiEvent()
        object SignIn : UiEvent()
        object PhoneFound : UiEvent()
        object Unauthenticated : UiEvent()
    }

    /**
     * Set to BUSY only for the duration of restore(), and always returned to IDLE in its finally
     * block.
     */
    enum class State {
        IDLE, BUSY
    }
}
