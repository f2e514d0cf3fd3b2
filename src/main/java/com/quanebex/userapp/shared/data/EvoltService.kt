/*
 * Works out and caches the user's Evolt body-composition status. getBodyCompositions always writes
 * a fresh EvoltStatus under "evolt_status", and refreshEvoltStatus does so only when its cache
 * check fails. Each status is built from feature flags, the current user's evoltId and the first
 * returned scan. statusFlow lets observers see those writes.
 */
package com.quanebex.userapp.shared.data

import dispatchers.AppDispatchers
import evolt.EvoltDataStore
import app.club.EvoltStatus
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.BodyCompositionResource
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class EvoltService(
    private val apiClient: ApiProvider,
    dispatcher: AppDispatchers,
    private val dataStore: EvoltDataStore,
    private val ldManager: LDManager,
    private val userService: UserService
) {
    private val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Emits whatever the data store publishes, so it reflects each status written by
     * updateEvoltStatus.
     */
    val statusFlow: Flow<EvoltStatus?> = dataStore.changes

    /**
     * Besides returning the page, it recomputes the cached status from it, so the first entry of
     * this page becomes lastSession.
     */
    suspend fun getBodyCompositions(page: Int, perPage: Int): BodyCompositionResource? {
        val bodyCompositions = getBodyCompositionResource(page, perPage)
        updateEvoltStatus(bodyCompositions)
        return bodyCompositions
    }

    suspend fun refreshEvoltStatus(forceRefresh: Boolean) {
        // With forceRefresh the cache is not read, so statusInvalid is true and a reload always
        // follows.
        val cachedStatus = if (forceRefresh) null else dataStore.get("evolt_status")
        // Reload when nothing is cached or the cached enablement no longer matches the user's Evolt id
        val statusInvalid = cachedStatus == null || cachedStatus.isEnabled != (userService.userFlow.first()?.evoltId != null)

        if (statusInvalid) {
            // Page 1 with one item is enough, because only whether a list came back and its first
            // scan affect the status.
            updateEvoltStatus(getBodyCompositionResource(1, 1))
        }
    }

    private suspend fun updateEvoltStatus(bodyCompositions: BodyCompositionResource?) {
        val evoltFeatureFlag = ldManager.identifiedBoolVariation(LDFlag.EVOLT.key, false)
        val enabledByCms = evoltFeatureFlag && userService.userFlow.first()?.evoltId != null

        // Any returned list counts, even an empty one, so an empty list can still give CONNECTED.
        val hasScans = bodyCompositions?.bodyCompositions != null
        val lastScannedSession = bodyCompositions?.bodyCompositions?.firstOrNull()

        val enabledOnPlanTab = enabledByCms && ldManager.identifiedBoolVariation(LDFlag.EVOLT_PLAN_TAB.key, false)
        val enabledOnCoachingTab = enabledByCms && ldManager.identifiedBoolVariation(LDFlag.EVOLT_COACHING_TAB.key, true)
        val evoltLegalTextRequired = ldManager.identifiedBoolVariation(LDFlag.SHOW_EVOLT_LEGAL_TEXT.key, false)

        // For example, the flag on and evoltId set with a null list gives UNCONNECTED, and the
        // flag off gives DISABLED whatever the scans.
        val state = when {
            hasScans && enabledByCms -> EvoltState.CONNECTED
            enabledByCms -> EvoltState.UNCONNECTED
            else -> EvoltState.DISABLED
        }

        dataStore.set("evolt_status", EvoltStatus(
            lastSession = lastScannedSession,
            isEnabled = enabledByCms,
            isEnabledOnPlanTab = enabledOnPlanTab,
            isEnabledOnCoachingTab = enabledOnCoachingTab,
            evoltState = state,
            isEvoltLegalTextRequired = evoltLegalTextRequired
        ))
    }

    /**
     * A null from getOrNull is passed on as is and treated by updateEvoltStatus as no scans.
     */
    private suspend fun getBodyCompositionResource(page: Int, perPage: Int): BodyCompositionResource? = withContext(dispatcher) {
        apiClient.evolt.value.bodyComposition(page, perPage).getOrNull()
    }
}
