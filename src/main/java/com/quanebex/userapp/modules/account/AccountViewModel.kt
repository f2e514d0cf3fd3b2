/*
 * Backs the account screen by mirroring the user model into Compose state and running the avatar
 * upload and account deletion. At creation, one coroutine fetches the avatar URL and then
 * refreshes the user. A second coroutine copies each non-null user from userService.userFlow into
 * the fields, so the refresh and any later change reach the UI. accountState is BUSY while a
 * refresh, upload or deletion runs and returns to IDLE in a finally block.
 */
package com.quanebex.userapp.modules.account

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import coil.ImageLoader
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.data.LogoutManager
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import formatting.NameFormatter
import imaging.createTempImageFile
import imaging.evict
import imaging.saveBitmap
import location.LocationProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.time.LocalDate

@SuppressLint("StaticFieldLeak")
class AccountViewModel(
    private val logoutManager: LogoutManager,
    private val apiClientProvider: ApiProvider,
    private val userService: UserService,
    private val imageLoader: ImageLoader,
    locationProvider: LocationProvider,
    ioDispatcher: AppDispatchers,
    private  val context: Context,
    private val ldManager: LDManager
) : BaseViewModel<AccountViewModel.UiEvent>(null) {
    /**
     * Stored under the CoroutineDispatcher type; the avatar upload and the delete call run on it.
     */
    private val ioDispatcher: CoroutineDispatcher = ioDispatcher

    val accountState = mutableStateOf(State.IDLE)
    /**
     * Set from a LaunchDarkly flag that is re-read on every user emission, defaulting to false.
     */
    internal val invertNameOrder = mutableStateOf(false)
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    /**
     * Derived by NameFormatter from the first and last names, with the order chosen by
     * invertNameOrder.
     */
    val displayName = mutableStateOf("")
    val email = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    val birthDate = mutableStateOf<LocalDate?>(null)
    val gender = mutableStateOf<UserService.Demographics.Gender?>(null)
    val height = mutableStateOf<Double?>(null)
    val weight = mutableStateOf<Double?>(null)
    /**
     * Empty until the first avatar request completes, and cleared briefly during an upload to
     * force a reload.
     */
    val avatarUrl = mutableStateOf("")
    val avatarUri = mutableStateOf(Uri.EMPTY)
    val deleteAlertShowing = mutableStateOf(false)

    /**
     * A plain var, not Compose state. It falls back to IMPERIAL when the user has no demographics
     * or no unit, and it is passed into the edit model.
     */
    var unitType = UserService.Demographics.UnitType.IMPERIAL

    /**
     * Passed through unchanged from LocationProvider.measurementSystem().
     */
    internal val measureUnitsFlow = locationProvider.measurementSystem()

    init {

        // These steps run in sequence, so the refresh starts only after the avatar URL request
        // returns; if that request throws, getUser is not reached.
        viewModelScope.launch {
            val response = apiClientProvider.userClient().getUserAvatar().request()
            avatarUrl.value = response.url.toString()
            getUser()
        }
        viewModelScope.launch {
            // Observe user flow from the service. When local user model in service changes, UI will update automatically
            userService.userFlow.filterNotNull().onEach { user ->
                firstName.value = user.firstName ?: ""
                lastName.value = user.lastName ?: ""
                email.value = user.email ?: ""
                phoneNumber.value = user.phoneNumber ?: ""
                birthDate.value = user.demographics?.dateOfBirth
                gender.value = user.demographics?.gender
                height.value = user.demographics?.heightInCm
                weight.value = user.demographics?.weightInKg
                unitType = user.demographics?.unitOfMeasure ?: UserService.Demographics.UnitType.IMPERIAL
                invertNameOrder.value = ldManager.identifiedBoolVariation(
                    LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key,
                    false
                )
                displayName.value = NameFormatter.format(firstName.value, lastName.value, invertNameOrder.value)
            }.collect()
        }
    }

    /**
     * The finally block resets the state to IDLE even when refreshUser throws, and the exception
     * still propagates to the launching coroutine.
     */
    private suspend fun getUser() {
        try {
            setState(State.BUSY)
            userService.refreshUser()
        } finally {
            setState(State.IDLE)
        }
    }


    fun setState(state: State) {
        accountState.value = state
    }

    /**
     * Captures the field values as they are at click time, so later edits on the next screen do
     * not change this model.
     */
    fun onEditClick() = coordinate(
        UiEvent.EditAccountEvent(
            AccountEditModel(
                firstName.value, lastName.value, email.value, birthDate.value, gender.value,
                height.value, weight.value, avatarUrl.value, unitType
            )
        )
    )

    fun onAvatarChange(uri: Uri) {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                var imageFile: File? = null
                try {
                    setState(State.BUSY)
                    imageFile = createTempImageFile(context)
                    saveBitmap(context, uri, imageFile)

                    // Sends the file as the "image" form field with a JPEG media type under its
                    // temp-file name.
                    val imageFilePart = MultipartBody.Part.createFormData(
                        "image",
                        imageFile.name,
                        imageFile.asRequestBody("image/jpeg".toMediaType())
                    )

                    val response = apiClientProvider.userClient().setUserAvatar(imageFilePart)
                    // Only the HttpResponse success subtype triggers a reload; any other result
                    // leaves the avatar unchanged and shows nothing.
                    if (response is ApiResult.Success.HttpResponse){
                        // The image loader's cached entry for the old URL is removed first, so the
                        // same URL string is fetched again instead of being served from the cache.
                        imageLoader.evict(avatarUrl.value)
                        // Clear the URL briefly so the avatar image reloads after the cache eviction
                        withContext(viewModelScope.coroutineContext) {
                            avatarUrl.value = ""
                            delay(50)
                            avatarUrl.value =
                                apiClientProvider.userClient().getUserAvatar().request().url.toString()
                        }
                    }
                } finally {
                    // The temp file is deleted whether the upload succeeded or failed; it stays
                    // null if createTempImageFile threw.
                    imageFile?.takeIf { it.exists() }?.delete()
                    setState(State.IDLE)
                }
            }
        }
    }

    /**
     * The user is logged out via logout(true) only on an ApiResult.Success. Any other result, or
     * any thrown error, sets deleteAlertShowing instead.
     */
    fun onDeleteAccountButtonClicked() {
        viewModelScope.launch {
            try {
                setState(State.BUSY)
                val response = withContext(ioDispatcher) {
                    apiClientProvider.userClient().deleteUser()
                }
                if(response is ApiResult.Success) {
                    logoutManager.logout(true)
                } else {
                    deleteAlertShowing.value = true
                }
            } catch (e: Throwable){
                deleteAlertShowing.value = true
            } finally {
                setState(State.IDLE)
            }
        }
    }

    enum class State {
        IDLE, BUSY, DELETING_ALERT_SHOWING, ATTACHMENT_DIALOG_SHOWING
    }

    /**
     * Navigation events sent through coordinate; EditAccountEvent carries the snapshot built in
     * onEditClick.
     */
    sealed class UiEvent : BaseViewModel.UiState {
        class EditAccountEvent(val accountEditModel: AccountEditModel) : UiEvent()
    }
}
