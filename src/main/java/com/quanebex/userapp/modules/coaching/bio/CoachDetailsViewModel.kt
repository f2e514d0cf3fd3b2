/*
 * Backs a coach bio screen: it reads the coach and service from the saved navigation argument,
 * then exposes Compose state for reachability, eligibility and whether this coach is the user's
 * primary coach. The init block fills that state asynchronously from the user, coach and chat
 * services, and logs the screen view. Clicks on the bio button become UiEvents, emitted through
 * coordinate, whose type depends on the service in the argument. Every state holder uses
 * neverEqualPolicy, so each assignment notifies readers even when the new value equals the old
 * one.
 */
package com.quanebex.userapp.modules.coaching.bio

import android.os.Parcelable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.apiservice.InventoryDTO
import com.quanebex.userapp.modules.api.apiservice.InventoryType
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.modules.coaching.data.Coach
import com.quanebex.userapp.modules.coaching.data.CoachingService
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.CoachRepository
import com.quanebex.userapp.shared.data.SchedulingService
import com.quanebex.userapp.shared.data.UserService
import app.chat.ConversationsService
import java.io.Serializable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CoachDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userService: UserService,
    conversationsService: ConversationsService,
    analytics: IAnalytics,
    coachRepository: CoachRepository,
    private val schedulingService: SchedulingService,
) : BaseViewModel<CoachDetailsViewModel.UiEvent>(null) {

    // Reads the required "model" navigation argument with the same checks as the generated args class
    private val model: CoachDetailsModel = run {
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        // This check runs on the class itself, so it can only fail when CoachDetailsModel
        // implements neither interface, whatever value is stored.
        if (!Parcelable::class.java.isAssignableFrom(CoachDetailsModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(CoachDetailsModel::class.java)
        ) {
            throw UnsupportedOperationException(
                CoachDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        savedStateHandle.get<CoachDetailsModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
    }

    private val coach = mutableStateOf(model.coach, neverEqualPolicy())

    val inventory = mutableStateOf<List<InventoryDTO>?>(null, neverEqualPolicy())

    val isOwnCoach = mutableStateOf(false, neverEqualPolicy())

    val reachability = mutableStateOf(Reachability.OFFLINE, neverEqualPolicy())

    /**
     * Seeded from model.time, not from the coach.
     */
    val coachId = mutableStateOf(model.time, neverEqualPolicy())

    val coachingService = mutableStateOf(model.service, neverEqualPolicy())

    val isEligible = mutableStateOf(false, neverEqualPolicy())

    init {
        // The first read triggers refreshUser only when membership is missing, and the second read
        // picks up the refreshed user; a null user ends the coroutine here.
        viewModelScope.launch {
            if (userService.userFlow.first()?.membership == null) {
                userService.refreshUser()
            }

            val user = userService.userFlow.first() ?: return@launch

            isEligible.value = user.isEligible()

            // This local shadows the coachId state property; a failed lookup or no primary coach
            // yields null, which never equals the coach's non-null id, so isOwnCoach becomes
            // false.
            val coachId = coachRepository.getChattingCoaches(user.id, false).getOrDefault(null)
                ?.find { it.isPrimary == true }?.relationshipParent?.sebAuthUserId
            isOwnCoach.value = getCoach().id == coachId
            // Loading is cleared only after eligibility and isOwnCoach are set.
            loadingState.value = false
        }

        // Reachability stays OFFLINE until the first emission, then follows the flow for the life
        // of viewModelScope.
        conversationsService.reachability()
            .onEach { reachability.value = it }
            .launchIn(viewModelScope)

        analytics.trackScreen(
            "Coach Bio",
            IAnalytics.ScreenProps.CoachBioProps(
                coachName = getCoach().displayName,
                coachId = getCoach().id.toInt(),
                coachBioContext = if (model.service == CoachingService.FITNESS_CONSULTATION) "FC" else "PT",
            ),
        )
    }

    /**
     * forceRefresh bypasses any cached inventory, and a failed call stores null, replacing
     * whatever an earlier tap loaded.
     */
    private suspend fun getInventory(userId: String) {
        inventory.value = schedulingService.getInventory(
            membershipId = userId,
            locations = InventoryType.ALL_TRAINING_TYPES,
            forceRefresh = true,
        ).getOrDefault(null)
    }

    fun navigateToPersonalTraining() {
        viewModelScope.launch {
            val user = userService.userFlow.first() ?: return@launch

            // Inventory is fetched on every tap rather than cached, so the sheet reflects current
            // credits; with no club number nothing is shown.
            getInventory(user.membership?.afNumber ?: return@launch)

            // A null inventory emits no event, while an empty PERSONAL_TRAINING list still opens
            // the sheet with nothing in it.
            val ptInventory =
                inventory.value?.filter { it.type == InventoryType.PERSONAL_TRAINING } ?: return@launch

            coordinate(
                UiEvent.ShowPersonalTraining(
                    coach = getCoach(),
                    inventory = ptInventory,
                ),
            )
        }
    }

    fun getCoach(): Coach = coach.value

    /** The button under the bio: book with this coach, or back to the group session. */
    fun onCTAClick() = when (coachingService.value) {
        CoachingService.PERSONAL_TRAINING -> navigateToPersonalTraining()
        CoachingService.GROUP_TRAINING -> coordinate(UiEvent.GoBack)
        else -> coordinate(UiEvent.ShowConsultationSchedule(getCoach()))
    }

    /**
     * These events go through coordinate as BaseViewModel.UiState values, and each one carries the
     * Coach its screen needs.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        data object GoBack : UiEvent()
        class ShowConsultationSchedule(val coach: Coach) : UiEvent()
        class ShowPersonalTraining(val coach: Coach, val inventory: List<InventoryDTO>) :
            UiEvent()
    }
}

/** Prospects (and a user whose type is not known yet) cannot book coaching. */
private fun UserService.User.isEligible() = memberType != null && memberType != MemberType.PROSPECT
