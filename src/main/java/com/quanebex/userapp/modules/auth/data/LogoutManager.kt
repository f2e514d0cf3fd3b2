/*
 * Tears down the signed-in session and reports progress through a three-state flow. It watches the
 * credential state and forces a logout whenever a refresh is reported, then moves the credential
 * to NoToken. Each logout runs in the injected scope while the caller waits on it. The steps run
 * in order: set the flag, clear the push token or disable the store, stop auth and session, log
 * analytics, clear all caches, reset the flag.
 */
package com.quanebex.userapp.modules.auth.data

import android.content.SharedPreferences
import coil.ImageLoader
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import app.notification.PushNotificationManager
import app.chat.conversations.AuthSessionManager
import app.club.PreferencesStore

class LogoutManager(
    private val authService: IAuthService,
    private val userService: UserService,
    private val authSessionManager: AuthSessionManager,
    private val clubService: ClubService,

    private val schedulingService: SchedulingService,
    private val analytics: IAnalytics,
    private val preferencesStore: PreferencesStore,
    private val coachRepository: CoachRepository,
    private val pushNotificationManager: PushNotificationManager,
    private val preferences: SharedPreferences,
    private val imageLoader: ImageLoader,
    private val scope: CoroutineScope,
    private val credential:Credential
) {
    /**
     * Null until a logout first runs; true while one is in progress, false once every clearing
     * step has finished.
     */
    val mutableLogoutFlow = MutableStateFlow<Boolean?>(value = null)
    val logoutFlow = mutableLogoutFlow.asStateFlow()

    init {

        credential.state
            .filter { it is Credential.TokenState.Refreshing }
            .onEach {
                // Repeats the filter's check so the smart cast exposes restoring.
                if (it is Credential.TokenState.Refreshing){
                    // forceLogout suspends until the logout job completes, so NoToken is set only
                    // after the caches are cleared.
                    forceLogout(it.restoring)
                    credential.updateState(Credential.TokenState.NoToken)
                }

            }
            .launchIn(scope)
    }

    suspend fun forceLogout(isRestoringSession: Boolean) {
        AppLogger.e("ForceLogout: start")
        if (isRestoringSession) {
            // A missing or empty stored number is skipped rather than copied.
            val phoneNumber = preferences.getString("user_phone_number", "") ?: ""
            if (phoneNumber.isNotEmpty()) {
                preferencesStore.setUserPhoneNumber(phoneNumber)
            }
        }
        logout(fromDeleteAccount = false)
        AppLogger.e("ForceLogout: end")
    }

    suspend fun logout(fromDeleteAccount: Boolean) {
        AppLogger.e("Logout: start")
        // The work runs in the manager's scope, not the caller's; join makes the caller wait for
        // it.
        scope.launch {
            mutableLogoutFlow.value = true

            // A normal logout clears the push token, while account deletion disables the store
            // instead.
            if (!fromDeleteAccount) {
                pushNotificationManager.clearToken()
            }

            if (fromDeleteAccount) {
                preferencesStore.setEnabled(false)
            }

            // Auth cancellation and session clearing must both finish before the analytics event
            // is sent.
            listOf(
                async { authService.cancel() },
                async { authSessionManager.clearSession() }
            ).awaitAll()

            async {
                analytics.logEvent(IAnalytics.Event.Logout)
                analytics.flush()
            }.await()

            // The clear steps run concurrently, and awaitAll fails on the first exception.
            listOf(
                async { userService.clearUserCache() },
                async { preferencesStore.clear() },
                async {
                    // Either cache may be absent on the loader.
                    imageLoader.memoryCache?.clear()
                    imageLoader.diskCache?.clear()
                },
                async { clubService.clearClubCache() },
                async {schedulingService.clearCache()},
                async { coachRepository.clearCache() }
            ).awaitAll()

            mutableLogoutFlow.value = false


        }.join()
        AppLogger.e("Logout: end")
    }
}
