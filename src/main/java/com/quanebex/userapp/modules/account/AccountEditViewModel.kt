/*
 * Backs an account-editing screen by loading the starting account from saved state and exposing
 * each editable field as Compose state that the UI reads and changes through the on-callbacks.
 * Snapshot flows watch those fields: every change recomputes saveEnabled, and changes to names and
 * email after the first value also set per-field validation errors. Saving sends personal data and
 * demographics in parallel and then signals SaveCompleted. Changing the avatar uploads a JPEG copy
 * of the picked image and reloads its URL. Failures in either path go out on effectFlow as a
 * generic error, and state returns to IDLE afterwards, while feature flags supply the minimum age
 * and the name order.
 */
package com.quanebex.userapp.modules.account

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import coil.ImageLoader
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.components.PickerPayload
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import errors.ErrorEvent
import java.io.File
import java.io.Serializable
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import imaging.createTempImageFile
import imaging.evict
import imaging.saveBitmap
import names.NameFormatter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import measurementsource.LocationProvider as MeasureUnitsProvider

/**
 * The lint warning is suppressed because the view model keeps a Context field, which the avatar
 * upload passes to the temp-file and bitmap helpers.
 */
@SuppressLint("StaticFieldLeak")
class AccountEditViewModel(
    savedStateHandle: SavedStateHandle,
    measureUnitsProvider: MeasureUnitsProvider,
    private val apiProvider: ApiProvider,
    private val userService: UserService,
    private val imageLoader: ImageLoader,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val launchDarklyManager: LDManager
) : BaseViewModel<AccountEditViewModel.AccountEffect>(null) {

    /**
     * A single value, so the screen shows at most one of these dialogs, pickers or the busy state
     * at a time.
     */
    enum class State {
        IDLE,
        BUSY,
        ATTACHMENT_DIALOG_SHOWING,
        SHOW_DATE_PICKER,
        SHOW_SELECT_GENDER,
        SHOW_MINIMUM_AGE_ERROR_DIALOG,
    }
    /**
     * Set per field by the snapshot flows in init, and cleared to null when the value becomes
     * valid again.
     */
    enum class Error {
        EMPTY_FIRST_NAME,
        EMPTY_LAST_NAME,
        INVALID_EMAIL
    }

    /**
     * Sent through coordinate only after both save requests have completed without throwing.
     */
    sealed class AccountEffect : BaseViewModel.UiState {
        object SaveCompleted : AccountEffect()
    }

    /**
     * Seeds every editable field and is the baseline that updateSaveEnabled compares against; a
     * missing key or a null value throws while the view model is being built.
     */
    private val originalAccount: AccountEditModel = run {
        if (!savedStateHandle.contains("accountEditModel")) {
            throw IllegalArgumentException("Required argument \"accountEditModel\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(AccountEditModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(AccountEditModel::class.java)
        ) {
            throw UnsupportedOperationException(
                AccountEditModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<AccountEditModel>("accountEditModel")
            ?: throw IllegalArgumentException("Argument \"accountEditModel\" is marked as non-null but was passed a null value")
    }

    var state by mutableStateOf(State.IDLE)
        private set
    var invertNames by mutableStateOf(false)
        private set
    /**
     * Written only by updateSaveEnabled, which every field's snapshot flow calls.
     */
    var saveEnabled by mutableStateOf(false)
        private set
    var dialogState by mutableStateOf<State?>(null)

    val measureUnits: StateFlow<MeasureUnitsType> = measureUnitsProvider.measurementSystem()

    /**
     * Filled once in init from the original names, so it does not follow edits to firstName or
     * lastName.
     */
    var displayName by mutableStateOf("")

    var firstName by mutableStateOf(originalAccount.firstName)
    var firstNameError by mutableStateOf<Error?>(null)

    var lastName by mutableStateOf(originalAccount.lastName)
    var lastNameError by mutableStateOf<Error?>(null)

    var email by mutableStateOf(originalAccount.email)
    var emailError by mutableStateOf<Error?>(null)

    var birthDate by mutableStateOf(originalAccount.birthDate)

    var gender by mutableStateOf<UserService.Demographics.Gender?>(originalAccount.gender)

    var height by mutableStateOf<Double?>(originalAccount.height)

    var weight by mutableStateOf<Double?>(originalAccount.weight)

    var avatarUrl by mutableStateOf<String?>(originalAccount.avatarUrl)

    /**
     * Starts as Uri.EMPTY rather than null and is replaced by onUriCreated.
     */
    var avatarUri by mutableStateOf<Uri?>(Uri.EMPTY)

    val genders by lazy { UserService.Demographics.Gender.entries.toTypedArray() }

    /**
     * Has no replay, so an error emitted while nothing collects effectFlow is not kept for later
     * collectors.
     */
    private val effects = MutableSharedFlow<ErrorEvent>()
    val effectFlow = effects.asSharedFlow()

    // Starts with the locally known flag value, then the fetched one
    val minimumAge = flow {
        // The identified lookup takes the default first and the key second, the reverse argument
        // order of intVariation below.
        emit(launchDarklyManager.identifiedIntVariation(16, LDFlag.MINIMUM_AGE.key).toLong())
    }.onStart {
        // Eager sharing starts collecting when the view model is created, so minimumAge.value
        // reads 16 until the first emission arrives.
        emit(launchDarklyManager.ldClient.intVariation(LDFlag.MINIMUM_AGE.key, 16).toLong())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 16L)

    init {
        viewModelScope.launch {
            // Both steps run in one coroutine, so displayName is always formatted with the flag
            // value that was just read.
            invertNames = launchDarklyManager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)
            displayName = NameFormatter.format(originalAccount.firstName, originalAccount.lastName, invertNames)
        }
        viewModelScope.launch {
            // Takes the URL of the request object rather than any response body, and the image
            // loader then fetches the avatar from that URL.
            avatarUrl = apiProvider.userClient().getUserAvatar().request().url.toString()
        }
        // snapshotFlow emits the current value first. Because onEach sits before drop(1), that
        // first value still refreshes saveEnabled, but it skips validation, so no error shows
        // before the user edits. map is used only for its side effect.
        snapshotFlow { firstName }
            .onEach { updateSaveEnabled() }
            .drop(1)
            .distinctUntilChanged()
            .map { firstNameError = if (it.isBlank()) Error.EMPTY_FIRST_NAME else null }
            .launchIn(viewModelScope)
        snapshotFlow { lastName }
            .onEach { updateSaveEnabled() }
            .drop(1)
            .distinctUntilChanged()
            .map { lastNameError = if (it.isBlank()) Error.EMPTY_LAST_NAME else null }
            .launchIn(viewModelScope)
        snapshotFlow { email }
            .onEach { updateSaveEnabled() }
            .drop(1)
            .distinctUntilChanged()
            .map { emailError = if (Patterns.EMAIL_ADDRESS.matcher(it).matches()) null else Error.INVALID_EMAIL }
            .launchIn(viewModelScope)
        // Birth date, gender, height and weight get no field validation and only feed the save
        // check.
        snapshotFlow { birthDate }
            .onEach { updateSaveEnabled() }
            .launchIn(viewModelScope)
        snapshotFlow { gender }
            .onEach { updateSaveEnabled() }
            .launchIn(viewModelScope)
        snapshotFlow { height }
            .onEach { updateSaveEnabled() }
            .launchIn(viewModelScope)
        snapshotFlow { weight }
            .onEach { updateSaveEnabled() }
            .launchIn(viewModelScope)
    }

    fun setUiState(state: State) {
        this.state = state
    }

    /**
     * Set by the height and weight clicks to tell the UI which unit picker to show.
     */
    val pickerUnitType = mutableStateOf<PickerPayload.UnitType?>(null)

    fun onAvatarClick() = setUiState(State.ATTACHMENT_DIALOG_SHOWING)
    fun onBirthdateClick() = setUiState(State.SHOW_DATE_PICKER)
    fun onGenderClick() = setUiState(State.SHOW_SELECT_GENDER)
    fun onDismissAlertClicked() = setUiState(State.IDLE)
    fun onHeightClick() { pickerUnitType.value = PickerPayload.UnitType.HEIGHT }
    fun onWeightClick() { pickerUnitType.value = PickerPayload.UnitType.WEIGHT }
    fun onFirstNameChange(value: String) { firstName = value }
    fun onLastNameChange(value: String) { lastName = value }
    fun onEmailChange(value: String) { email = value }
    fun onGenderChanged(value: UserService.Demographics.Gender) { gender = value }
    fun onHeightChanged(value: Double) { height = value }
    fun onWeightChanged(value: Double) { weight = value }
    fun onUriCreated(uri: Uri) { avatarUri = uri }

    /** A birth date under the minimum age is refused with its dialog; the field keeps its value. */
    fun onBirthdateChanged(date: LocalDate) {
        // For a date 15 years and 11 months ago, Period.years is 15, which is below the default
        // 16, so the age dialog opens and birthDate keeps its old value.
        if (Period.between(date, LocalDate.now()).years < minimumAge.value) {
            setUiState(State.SHOW_MINIMUM_AGE_ERROR_DIALOG)
        } else {
            birthDate = date
            setUiState(State.IDLE)
        }
    }

    fun onSaveClick() {
        viewModelScope.launch {
            try {
                setUiState(State.BUSY)
                // Both updates run concurrently on the injected dispatcher. If either throws,
                // awaitAll rethrows and the sibling is cancelled, but a request that already
                // finished is not undone.
                withContext(dispatcher) {
                    listOf(
                        async { userService.updateUserPersonalData(firstName, lastName, email) },
                        async {
                            // The unit of measure is taken from the original account, not from the
                            // current measureUnits flow.
                            userService.updateDemographics(
                                UserService.Demographics(
                                    birthDate,
                                    weight,
                                    height,
                                    gender,
                                    originalAccount.unitOfMeasure
                                )
                            )
                        }
                    ).awaitAll()
                }
                // Reached only when both updates succeed; any failure skips it and emits a generic
                // error instead.
                coordinate(AccountEffect.SaveCompleted)
            } catch (e: Throwable) {
                effects.emit(ErrorEvent.Generic)
            } finally {
                setUiState(State.IDLE)
            }
        }
    }

    fun onAvatarChange(uri: Uri) {
        viewModelScope.launch {
            // The whole upload, including the setUiState calls, runs on the injected dispatcher.
            withContext(dispatcher) {
                var file: File? = null
                try {
                    setUiState(State.BUSY)
                    // The picked image is copied into a temp file because the multipart body is
                    // built from a File.
                    file = createTempImageFile(context)
                    saveBitmap(context, uri, file)
                    // Sends the copy as form field image with a JPEG media type, whatever the
                    // format of the source picture.
                    val part = MultipartBody.Part.createFormData(
                        "image",
                        file.name,
                        file.asRequestBody("image/jpeg".toMediaType())
                    )
                    val result = apiProvider.userClient().setUserAvatar(part)
                    if (result is ApiResult.Success) {
                        // Evicts the cached image for the old URL so the loader does not serve the
                        // previous avatar from its cache.
                        avatarUrl?.let { imageLoader.evict(it) }
                        // Switches back to the view model scope's context for the state writes and
                        // the short delay.
                        withContext(viewModelScope.coroutineContext) {
                            // Clear the URL briefly so the new avatar is loaded again
                            avatarUrl = ""
                            delay(50L)
                            avatarUrl = apiProvider.userClient().getUserAvatar().request().url.toString()
                        }
                    }
                } catch (e: Throwable) {
                    effects.emit(ErrorEvent.Generic)
                } finally {
                    // file stays null if creating the temp file failed, so the check avoids
                    // deleting something that was never made.
                    if (file != null && file.exists()) {
                        file.delete()
                    }
                    // The state returns to IDLE on every path. Any error from the upload is
                    // reported as a generic error event.
                    setUiState(State.IDLE)
                }
            }
        }
    }

    /**
     * Disables saving while a required field is invalid or while nothing differs from the original
     * account. First name and email are trimmed before the comparison, and last name only in the
     * equality check. For example, if the original first name is Ann and the user types Ann
     * followed by a space, the trimmed value matches, so that edit alone leaves saving disabled.
     */
    private fun updateSaveEnabled() {
        val firstName = firstName.trim()
        saveEnabled = when {
            firstName.isBlank() -> false
            lastName.isBlank() -> false
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> false
            firstName == originalAccount.firstName &&
                    lastName.trim() == originalAccount.lastName &&
                    email.trim() == originalAccount.email &&
                    birthDate == originalAccount.birthDate &&
                    gender == originalAccount.gender &&
                    height == originalAccount.height &&
                    weight == originalAccount.weight -> false

            else -> true
        }
    }

}
