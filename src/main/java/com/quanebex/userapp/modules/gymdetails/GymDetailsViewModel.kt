/*
 * Builds the state for a gym details screen. It starts from a GymDetailsModel read out of the
 * SavedStateHandle and fills Compose state fields from it. When the model is not a full gym, it
 * refreshes those fields with four concurrent club loads. A second coroutine watches the signed-in
 * user to set the busy-meter flags and the pass state. UI actions either change state directly,
 * pass a UiEvent to coordinate, or emit a one-shot SideEffect.
 */
package com.quanebex.userapp.modules.gymdetails

import me.AddressLookup
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.availability.CoachAvailability
import app.club.FullClub
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ClubActivity
import com.quanebex.userapp.modules.api.apiservice.CoachDTO
import com.quanebex.userapp.modules.api.apiservice.CoordinateResource
import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.modules.api.apiservice.UserFormDTO
import com.quanebex.userapp.modules.api.apiservice.UserFormType
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.coaching.data.CoachDtoMapper
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.data.SearchClubService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import prisavio.AmenityCategory
import prisavio.AmenityItem
import prisavio.BubbleBusyMeterUiState
import prisavio.GymDemoData
import prisavio.GymImages
import prisavio.StaffedHoursItem
import prisavio.WorkPeriod
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationProvider
import java.time.DayOfWeek
import java.time.LocalTime
import java.io.Serializable

class GymDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val apiProvider: ApiProvider,
    private val userService: UserService,
    private val clubService: ClubService,
    private val dispatcher: CoroutineDispatcher,
    private val analytics: IAnalytics,
    private val addressFormatter: AddressLookup,
    private val searchClubService: SearchClubService,
    ldManager: LDManager,
    locationProvider: LocationProvider,
) : BaseViewModel<GymDetailsViewModel.UiEvent>() {

    /**
     * One-shot signals sent through the shared flow; MapsNeededEvent is emitted by onMapsNeed and
     * ErrorEvent by the exception handler.
     */
    sealed class SideEffect {
        object MapsNeededEvent : SideEffect()

        object ErrorEvent : SideEffect()
    }

    /**
     * The pass button's state: HasPass when the user has a membership, Owned or NoPass when a
     * requested pass exists for this gym or another one, Available when there is none, and
     * Requesting while getPassForClub runs.
     */
    sealed class PassState {
        object HasPass : PassState()

        object NoPass : PassState()

        object Requesting : PassState()

        object Available : PassState()

        object Owned : PassState()
    }

    /**
     * Navigation and intent requests handed to coordinate by the click handlers; CallGym, EmailGym
     * and OpenMaps carry the values current at click time.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        class CallGym(val phoneNumber: String) : UiEvent()
        object Dismiss : UiEvent()
        class EmailGym(val email: String) : UiEvent()
        class OpenMaps(val coordinates: CoordinateResource, val name: String) : UiEvent()
        object NavigateToPass : UiEvent()
    }

    enum class State {
        IDLE, BUSY
    }

    /**
     * Set to BUSY only while the init club loads run, and returned to IDLE on both success and
     * failure.
     */
    val _uiState = mutableStateOf(State.IDLE)

    /**
     * Created with no replay, so an emitted side effect reaches only collectors already
     * subscribed.
     */
    private var _sideEffects = MutableSharedFlow<GymDetailsViewModel.SideEffect>()
    var sideEffects = _sideEffects.asSharedFlow()

    private val _bubbleMeterUiState = MutableStateFlow(BubbleBusyMeterUiState())
    val bubbleMeterUiState = _bubbleMeterUiState.asStateFlow()

    /**
     * This must be declared before the state fields below, because Kotlin runs property
     * initializers in declaration order and those fields read it. Construction fails if the key is
     * absent, if the type is neither Parcelable nor Serializable, or if the stored value is null.
     */
    private val gymDetailsModel: GymDetailsModel = run {
        if (!savedStateHandle.contains("gymDetailsModel")) {
            throw IllegalArgumentException("Required argument \"gymDetailsModel\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(GymDetailsModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(GymDetailsModel::class.java)
        ) {
            throw UnsupportedOperationException(
                GymDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<GymDetailsModel>("gymDetailsModel")
            ?: throw IllegalArgumentException("Argument \"gymDetailsModel\" is marked as non-null but was passed a null value")
    }

    var showCloseIcon by mutableStateOf(gymDetailsModel.showCloseIcon)
        private set
    var isMyGym by mutableStateOf(gymDetailsModel.isMyGym)
        private set

    var gymName by mutableStateOf(gymDetailsModel.name ?: "")
    var differentiator by mutableStateOf(gymDetailsModel.differentiator ?: "")
    var number by mutableStateOf(gymDetailsModel.phoneNumber ?: "")
    var mail by mutableStateOf(gymDetailsModel.email ?: "")

    var address by mutableStateOf(gymDetailsModel.address ?: "")
    var address2 by mutableStateOf(gymDetailsModel.address2)
    var city by mutableStateOf(gymDetailsModel.city ?: "")
    var state by mutableStateOf(gymDetailsModel.state ?: "")
    var country by mutableStateOf(gymDetailsModel.country ?: "")
    var postcode by mutableStateOf(gymDetailsModel.postCode ?: "")
    /**
     * Built once from the model's country and address parts; getClub later replaces it with text
     * formatted from the club's own address resource, or with an empty string when the club has
     * none.
     */
    var fullAddress by mutableStateOf(
        addressFormatter.lookup(country).apply {
            this.address = gymDetailsModel.address
            this.address2 = gymDetailsModel.address2
            this.city = gymDetailsModel.city
            this.stateProvince = gymDetailsModel.state
            this.postCode = gymDetailsModel.postCode
        }.format()
    )
    var distanceToClubInMeters by mutableStateOf(gymDetailsModel.distanceToClubInMeters)
    var status by mutableStateOf(gymDetailsModel.status)
    var memberCountInGym by mutableStateOf(gymDetailsModel.memberCountInGym)

    var passState by mutableStateOf<PassState>(PassState.NoPass)
        private set

    var isOpenForTodaysAccess by mutableStateOf(false)
        private set
    var gymImages by mutableStateOf(listOf<GymImages>())
    /**
     * Two copies of the same demo image, kept apart from the real gymImages list.
     */
    var demoGymImages by mutableStateOf(
        listOf(
            GymDemoData.gymImage,
            GymDemoData.gymImage
        )
    )
    var availableCoaches by mutableStateOf(listOf<CoachAvailability>())
    var demoAvailableCoaches by mutableStateOf(
        listOf(
            GymDemoData.coachAvailability,
            GymDemoData.coachAvailability
        )
    )

    var staffedHours by mutableStateOf(listOf<StaffedHoursItem>())
        private set

    var amenities by mutableStateOf(listOf<AmenityCategory>())
        private set

    var isDigitalKeyEnabled by mutableStateOf(false)
        private set

    var isZenmeBexMeterEnabled by mutableStateOf(false)
        private set

    var showOnlyTimeLabelsOnBusyMeter by mutableStateOf(false)
        private set

    private var isPassRequestFailed by mutableStateOf(false)

    /**
     * Read once at construction, so a later change in the provider's measurement system is not
     * picked up.
     */
    val unitType = locationProvider.measurementSystem()
    /**
     * Holds the coordinates used by onDirectionsClicked. It is seeded from the model in init and
     * overwritten by getClub, which sets it to null when the club has no coordinates.
     */
    var distanceUserEnteredLocation: CoordinateResource? = null

    /**
     * The handler itself cannot suspend, so it launches a new coroutine to emit ErrorEvent. The
     * exception itself is dropped.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewModelScope.launch {
            _sideEffects.emit(SideEffect.ErrorEvent)
        }
    }

    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null

    init {
        // Both latitude and longitude must be present; if either is missing, there are no
        // directions until getClub supplies coordinates.
        distanceUserEnteredLocation = if (gymDetailsModel.latitude != null && gymDetailsModel.longitude != null) {
            CoordinateResource(
                gymDetailsModel.latitude!!.toDouble(),
                gymDetailsModel.longitude!!.toDouble()
            )
        } else {
            null
        }


        viewModelScope.launch(exceptionHandler) {
            _uiState.value = State.BUSY
            runCatching {
                // A full gym model skips the network entirely and keeps the model values.
                // Otherwise the four loads run concurrently, each writing its own state fields,
                // and awaitAll waits for all of them.
                if (!gymDetailsModel.isFullGym) {
                    listOf(
                        async { getClub(gymDetailsModel.afNumber) },
                        async { getClubActivity(gymDetailsModel.afNumber) },
                        async { getStaff(gymDetailsModel.afNumber) },
                        async { getClubBusyness(gymDetailsModel.afNumber) }
                    ).awaitAll()
                }
            }.onFailure {
                // Resets the busy state before rethrowing, so the failure still reaches
                // exceptionHandler and the screen is not left BUSY.
                _uiState.value = State.IDLE
                throw it
            }
            _uiState.value = State.IDLE
        }

        viewModelScope.launch(exceptionHandler) {
            // Runs again for each non-null user emission, including those caused by refreshUser
            // after a pass request. The flags and passState are therefore recomputed each time.
            userService.userFlow.filterNotNull().onEach { user ->
                firstName = user.firstName
                lastName = user.lastName
                email = user.email
                isZenmeBexMeterEnabled = if (user.memberType != MemberType.PROSPECT) {
                    ldManager.identifiedBoolVariation(LDFlag.GYM_BUSY_METER_GRAPH.key, false)
                } else {
                    false
                }
                // This must follow the assignment above, because the time-labels flag is only
                // queried when the meter flag has just come out true.
                showOnlyTimeLabelsOnBusyMeter = if (isZenmeBexMeterEnabled) {
                    ldManager.identifiedBoolVariation(LDFlag.SHOW_NEARBY_GYM_BUSY_METERS.key, false)
                } else {
                    false
                }

                passState = if (user.membership != null) {
                    PassState.HasPass
                } else {
                    // For example, with this gym's afNumber "A1": a requested pass for "A1" gives
                    // Owned, one for "B2" gives NoPass, and null gives Available. A failed lookup
                    // also yields null and so shows Available.
                    val requestedNDayPassWithAFNumber = getRequestedPassNumber()
                    if (requestedNDayPassWithAFNumber == gymDetailsModel.afNumber) {
                        PassState.Owned
                    } else {
                        if (requestedNDayPassWithAFNumber == null) {
                            PassState.Available
                        } else {
                            PassState.NoPass
                        }
                    }
                }
            }.collect()
        }
    }

    private suspend fun getClub(afNumber: String) {
        // The service call runs on the injected dispatcher. A failed Result becomes null, and then
        // every field keeps its model-derived value.
        val club: FullClub? = withContext(dispatcher) {
            clubService.getFullClub(afNumber, false)
        }.getOrNull()

        club?.let {
            gymName = it.clubProfile.name
            differentiator = it.clubProfile.differentiator ?: ""
            number = it.clubProfile.phoneNumber ?: ""
            mail = it.clubProfile.email ?: ""

            val resource = it.clubProfile.address
            address = resource?.address ?: ""
            address2 = resource?.address2
            city = resource?.city ?: ""
            state = resource?.stateProvince ?: ""
            country = resource?.country ?: ""
            postcode = resource?.postCode ?: ""
            fullAddress = resource?.let { address -> addressFormatter.fromResource(address).format() } ?: ""

            status = it.clubProfile.status?.id
            distanceUserEnteredLocation = it.clubProfile.coordinates?.let { coords ->
                CoordinateResource(
                    latitude = coords.latitude,
                    longitude = coords.longitude
                )
            }

            // Photos carrying the placeholder URL are skipped
            gymImages = it.photos?.mapNotNull { image ->
                val uri = image.photoSizes?.original
                if (uri.isNullOrBlank()) {
                    null
                } else {
                    GymImages(id = image.id, imageUrl = uri)
                }
            }?.filter { it.imageUrl != "http://url.com" } ?: emptyList()

            // Entries without a dayOfWeek are dropped. A time is set only when both hour24 and
            // minute exist. For example, two entries for the same day, 06:00–12:00 and
            // 14:00–22:00, become one StaffedHoursItem with two WorkPeriods, and the items are
            // ordered by the day values' compareTo.
            staffedHours = it.staffedHours
                ?.mapNotNull { hour ->
                    hour.dayOfWeek?.let { day ->
                        WorkPeriod(
                            dayOfWeek = day,
                            openTime = if (hour.openTime?.hour24 != null && hour.openTime?.minute != null) {
                                LocalTime.of(hour.openTime!!.hour24!!, hour.openTime!!.minute!!)
                            } else {
                                null
                            },
                            closeTime = if (hour.closeTime?.hour24 != null && hour.closeTime?.minute != null) {
                                LocalTime.of(hour.closeTime!!.hour24!!, hour.closeTime!!.minute!!)
                            } else {
                                null
                            }
                        )
                    }
                }
                ?.groupBy { period -> period.dayOfWeek }
                ?.toSortedMap { first, second -> first.compareTo(second) }
                ?.map { (day, periods) ->
                    StaffedHoursItem(
                        dayOfWeek = day,
                        workPeriods = periods
                    )
                }
                ?: emptyList()

            // Amenities with a blank category name or name are dropped. The rest are grouped by
            // categoryId in ascending order, and each group is named after its first item. For
            // example, ids 3 and 1 in category 2 plus id 5 in category 1 yield category 1 first,
            // then category 2 with two items.
            amenities = it.amenities
                ?.mapNotNull { amenity ->
                    val catName = amenity.categoryName
                    val name = amenity.name
                    if (catName.isNullOrBlank() || name.isNullOrBlank()) {
                        null
                    } else {
                        AmenityItem(
                            id = amenity.id,
                            categoryId = amenity.categoryId,
                            categoryName = catName,
                            name = name
                        )
                    }
                }
                ?.groupBy { item ->
                    item.categoryId
                }
                ?.toSortedMap()
                ?.map { item ->
                    AmenityCategory(
                        categoryName = item.value.firstOrNull()?.categoryName ?: "",
                        amenities = item.value
                    )
                }
                ?: emptyList()

            // Only the presence of the key is checked; its value is ignored.
            isDigitalKeyEnabled =
                it.features.features.containsKey("DigitalKeysEnabled")
        }
    }

    /**
     * The member count changes only when the activity call succeeds; otherwise the model's count
     * stays.
     */
    private suspend fun getClubActivity(afNumber: String) {
        val clubActivity: ClubActivity? = ResultUtils.getOrNull(
            withContext(dispatcher) {
                clubService.getClubActivity(afNumber, true)
            }
        )

        clubActivity?.let {
            memberCountInGym = it.memberCount
        }
    }

    /**
     * This call runs on the caller's context rather than the injected dispatcher. On success it
     * stores the busyness in the bubble meter state and keeps the selected day and time. On
     * failure it leaves the meter state unchanged and returns null.
     */
    private suspend fun getClubBusyness(afNumber: String): GymBusyness? {
        return clubService.getClubBusyness(afNumber, false).fold(
            onSuccess = { busyness ->
                _bubbleMeterUiState.update { it.copy(gymBusyness = busyness) }
                busyness
            },
            onFailure = { null }
        )
    }

    /**
     * Returns the afNumber on the user's requested N_DAY_PASS form, or null when there is no form
     * or the request fails. The caller cannot tell these two cases apart.
     */
    private suspend fun getRequestedPassNumber(): String? {
        val result: UserFormDTO? = ResultUtils.getOrNull(
            withContext(dispatcher) {
                apiProvider.userClient().getRequestedPass(UserFormType.N_DAY_PASS)
            }
        )

        result?.let {
            return it.afNumber
        } ?: return null
    }

    private suspend fun getStaff(afNumber: String) {
        // The whole block, including the write to availableCoaches, runs on the injected
        // dispatcher. Each coach starts with an empty availability list, and a failed call leaves
        // the previous list in place.
        withContext(dispatcher) {
            val result: List<CoachDTO>? = ResultUtils.getOrNull(
                apiProvider.coaching.value.clubStaff(afNumber)
            )

            result?.let {
                availableCoaches = it.map { staff ->
                    CoachAvailability(
                        coach = CoachDtoMapper.toCoach(staff),
                        availability = emptyList()
                    )
                }
            }
        }
    }

    fun onGetPassClicked() {
        // Sends the name and email last recorded from userFlow, which are still null if no user
        // has been emitted yet. Both outcomes refresh the user, and that re-runs the collector in
        // init, which may replace the passState set here.
        viewModelScope.launch {
            passState = PassState.Requesting

            val response: Result<String> = searchClubService.getPassForClub(
                gymDetailsModel.afNumber,
                firstName,
                lastName,
                email,
            )
            if (response.isSuccess) {
                passState = PassState.Owned
                coordinate(UiEvent.NavigateToPass)
                userService.refreshUser()
            } else {
                passState = PassState.Available
                // Setting this flag opens the failed-request dialog, and onDismissGetPassError
                // closes it again.
                isOpenForTodaysAccess = true
                userService.refreshUser()
            }
        }
    }

    fun onClose() = coordinate(UiEvent.Dismiss)

    /** Dismisses the dialog that a failed pass request opened. */
    fun onDismissGetPassError() {
        isOpenForTodaysAccess = false
    }

    fun onDirectionsClicked() {
        // No event is sent when neither the model nor the club supplied coordinates.
        distanceUserEnteredLocation?.let { coordinate(UiEvent.OpenMaps(it, gymName)) }
    }

    fun onCallClicked() = coordinate(UiEvent.CallGym(number))

    fun onEmailClicked() = coordinate(UiEvent.EmailGym(mail))

    /**
     * Only the selection changes; the busyness data in the meter state is copied over unchanged,
     * and the same holds for onTimeChanged.
     */
    fun onDayChanged(day: DayOfWeek) = _bubbleMeterUiState.update { it.copy(selectedDay = day) }

    fun onTimeChanged(time: LocalTime) = _bubbleMeterUiState.update { it.copy(selectedTime = time) }

    fun onMapsNeed() {
        viewModelScope.launch {
            _sideEffects.emit(SideEffect.MapsNeededEvent)
        }
    }

}
