/*
 * Backs a notification-settings screen. On creation it fetches the user's preferences on the IO
 * dispatcher, turns the email-delivery entries into one checkbox item per notification type, and
 * stores them as a saved snapshot. Collectors copy each saved snapshot, push and email, into the
 * Compose state lists the UI edits, so a new snapshot overwrites local edits. Checkbox changes
 * replace one item and move the screen between IDLE and EDITED by comparing the edited lists with
 * the snapshots. Saving sends the checked items of both lists, and failures are logged and
 * reported through the events flow.
 */
package com.quanebex.userapp.modules.notificationsettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.DeliveryType
import com.quanebex.userapp.modules.api.apiservice.NotificationPreference
import com.quanebex.userapp.modules.api.apiservice.NotificationPreferencesRequest
import com.quanebex.userapp.modules.api.apiservice.NotificationType
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.shared.android.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import notificationsettings.NotificationItem
import notificationsettings.NotificationTypeMapper
import session.SessionStore

internal class NotificationSettingsViewModel(
    private val apiProvider: ApiProvider,
    internal val sessionStore: SessionStore,
    private val ioContext: CoroutineDispatcher,
) : BaseViewModel<NotificationSettingsViewModel.NavigationEffect>(null) {
    /**
     * BUSY covers the initial load, SAVING covers a save, and EDITED means the edited lists differ
     * from the saved snapshots.
     */
    enum class State {
        IDLE,
        BUSY,
        EDITED,
        SAVING
    }

    sealed class ScreenEvent {
        object LoadFailed : ScreenEvent()
        object SaveFailed : ScreenEvent()
    }

    sealed class NavigationEffect : BaseViewModel.UiState {
        object Dismiss : NavigationEffect()
        data class EmailNotificationSettingsWebsite(val url: String = "https://privacy.example/notifications") : NavigationEffect()
    }

    val viewState = mutableStateOf(State.IDLE)

    /**
     * There is no replay, so an event emitted while nothing is collecting is dropped rather than
     * kept for a later collector.
     */
    private val eventFlow = MutableSharedFlow<ScreenEvent>()
    val events = eventFlow.asSharedFlow()
    val pushPreferences = mutableStateOf(listOf<NotificationItem>())
    val emailPreferences = mutableStateOf(listOf<NotificationItem>())

    /**
     * These hold what the server last confirmed, and the edited lists are compared against them to
     * decide whether anything changed.
     */
    internal val savedPushPreferences = MutableStateFlow(listOf<NotificationItem>())
    private val savedEmailPreferences = MutableStateFlow(listOf<NotificationItem>())

    init {
        viewModelScope.launch {
            try {
                viewState.updateState(State.BUSY)
                withContext(ioContext) {
                    apiProvider.userClient().getNotificationPreferences()
                }.getOrThrow().notificationPreferences.updateSavedEmailPreferences()
            } catch (e: Exception) {
                AppLogger.error(e.message, e)
                eventFlow.emit(ScreenEvent.LoadFailed)
            } finally {
                // This runs after success or failure, so the screen leaves BUSY either way.
                viewState.updateState(State.IDLE)
            }
        }
        // A StateFlow hands a new collector its current value, so the edited list still receives a
        // snapshot that was set before collection began.
        savedPushPreferences.onEach { pushPreferences.value = it }.launchIn(viewModelScope)
        savedEmailPreferences.onEach { emailPreferences.value = it }.launchIn(viewModelScope)
    }

    /**
     * List equality compares items pairwise in order using their equals.
     */
    internal fun hasNoChanges() = savedPushPreferences.value == pushPreferences.value && savedEmailPreferences.value == emailPreferences.value

    private fun MutableState<State>.updateState(value: State) {
        this.value = value
    }

    // One entry per notification type, enabled when an email preference for that type exists.
    private fun List<NotificationPreference>.updateSavedEmailPreferences() {
        val prefs = filter { it.deliveryType == DeliveryType.EMAIL }
        // If the server returns an EMAIL entry for COMMUNITY only, the list still has one item per
        // NotificationType, with just the item built from COMMUNITY checked. PUSH entries are
        // ignored here.
        savedEmailPreferences.value = NotificationType.values().map { t -> NotificationItem(NotificationTypeMapper.toCategory(t), prefs.find { p -> p.notificationType == t } != null) }
    }

    /**
     * Passes the index and item of the first entry in that category to result, and does nothing
     * when the category is absent.
     */
    private fun List<NotificationItem>.find(category: NotificationCategory, result: (Int, NotificationItem) -> Unit) {
        val index = indexOfFirst { it.category == category }
        if (index != -1) result(index, get(index))
    }

    /**
     * Unchecked items are dropped. The when has no else branch, so a category without a mapping
     * here fails to compile.
     */
    private fun List<NotificationItem>.toPreferences(type: DeliveryType) = filter { it.checked }.map {
        val t = when (it.category) {
            NotificationCategory.PlanProgressAndResults -> NotificationType.PLAN_PROGRESS_AND_RESULTS
            NotificationCategory.CoachingAndTips -> NotificationType.COACHING_AND_TIPS
            NotificationCategory.Community -> NotificationType.COMMUNITY
            NotificationCategory.Reminders -> NotificationType.REMINDERS
            NotificationCategory.OffersAndPromos -> NotificationType.OFFERS_AND_PROMOS
            NotificationCategory.Announcements -> NotificationType.ANNOUNCEMENTS
            NotificationCategory.GymUpdates -> NotificationType.GYM_UPDATES
        }
        NotificationPreference(t, type)
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            try {
                viewState.updateState(State.SAVING)
                // Only enabled type and delivery pairs are sent, so two checked push items plus
                // one checked email item give a request with three preferences.
                val req = NotificationPreferencesRequest(pushPreferences.value.toPreferences(DeliveryType.PUSH) + emailPreferences.value.toPreferences(DeliveryType.EMAIL))
                withContext(ioContext) {
                    apiProvider.userClient().putNotificationPreferences(req)
                }.getOrThrow().notificationPreferences.updateSavedEmailPreferences()
                viewState.updateState(State.IDLE)
            } catch (e: Exception) {
                // The edits are kept and the state returns to EDITED, so the user can retry the
                // save.
                viewState.updateState(State.EDITED)
                AppLogger.error(e.message, e)
                eventFlow.emit(ScreenEvent.SaveFailed)
            }
        }
    }

    fun onPushPreferencesCheckedChanged(category: NotificationCategory, value: Boolean) {
        pushPreferences.value.find(category) { index, item ->
            pushPreferences.value = pushPreferences.value.toMutableList().apply { set(index, NotificationItem(item.category, value)) }
            viewState.value = if (hasNoChanges()) State.IDLE else State.EDITED
        }
    }

    fun onEmailPreferencesCheckedChanged(category: NotificationCategory, value: Boolean) {
        emailPreferences.value.find(category) { index, item ->
            emailPreferences.value = emailPreferences.value.toMutableList().apply { set(index, NotificationItem(item.category, value)) }
            viewState.value = if (hasNoChanges()) State.IDLE else State.EDITED
        }
    }
}
