/*
 * Backs a contact-support form: it reads the chosen support category from navigation arguments,
 * loads the signed-in user and their club in parallel at start, checks email, subject and body as
 * they change, and submits a ticket through SupportTicketService. Compose state holders carry the
 * fields, errors and busy flag, and snapshotFlow pipelines turn field edits into per-field errors
 * and an overall isFormValid. For members, validity depends only on subject and body; for others
 * it also needs a valid email. Submission picks one of three send calls from membership and a
 * feature flag, then records a SubmitResult or a SubmitError.
 */
package com.quanebex.userapp.modules.support

import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.SupportTicketService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable

/**
 * The suppressed check concerns the Context kept as a property for the whole ViewModel lifetime
 * and passed to each send call.
 */
@SuppressLint("StaticFieldLeak")
class ContactSupportViewModel(
    savedStateHandle: SavedStateHandle,
    ldManager: LDManager,
    private val analytics: IAnalytics,
    private val userService: UserService,
    private val clubService: ClubService,
    private val supportTicketService: SupportTicketService,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context
) : BaseViewModel<ContactSupportViewModel.Effect>(null) {

    /**
     * BUSY covers the initial user and club load and each submission; both paths restore IDLE in a
     * finally block, so a failure still ends BUSY.
     */
    enum class State {
        IDLE,
        BUSY
    }

    /**
     * Passes only the two email errors and null, so TEMP_ATTACHMENT_FAILURE and
     * SUBMIT_TICKET_FAILURE never reach this flow; null lets a collector see the dialog closed
     * after onErrorDialogClick.
     */
    val showErrorDialog = snapshotFlow { submitError }.filter {
        it in arrayOf(SubmitError.INVALID_EMAIL, SubmitError.EMPTY_EMAIL, null)
    }

    // Reads the "category" navigation argument with the same checks as the generated args class.
    val category: SupportSecondaryCategory? = run {
        // The key must be present even when its stored value is null; an absent key throws here.
        if (!savedStateHandle.contains("category")) {
            throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java) &&
            !Serializable::class.java.isAssignableFrom(SupportSecondaryCategory::class.java)
        ) {
            throw UnsupportedOperationException(
                SupportSecondaryCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        savedStateHandle.get<SupportSecondaryCategory>("category")
    }

    // Flag to determine if the enhanced support feature-enabled.
    private val _isEnhancedSupportEnabled = mutableStateOf(
        ldManager.ldClient.boolVariation(LDFlag.ENHANCED_SUPPORT_ENABLED.key, false)
    )

    private val _state = mutableStateOf(State.IDLE)

    // Null clubProfile indicates no club data yet or most recent fetch failed.
    private val _clubProfile = mutableStateOf<ClubProfile?>(null)
    val clubProfile: ClubProfile? by _clubProfile

    /**
     * Starts from the category's flag alone; getClub later also requires a loaded club profile.
     */
    private val _shouldContactGym: MutableState<Boolean> = mutableStateOf(
        category?.type?.shouldContactGym ?: false
    )
    val shouldContactGym: Boolean by _shouldContactGym

    private val _categoryName: MutableState<String?> = mutableStateOf(category?.name)
    val categoryName: String? by _categoryName

    private val _emailError = mutableStateOf<Error?>(null)
    private val _email = mutableStateOf("")
    /**
     * drop(1) skips the value read at collection start, so an untouched form shows no error and
     * emits nothing until the first edit.
     */
    val emailErrorFlow = snapshotFlow { _email.value }.drop(1).map {
        when {
            it.isBlank() -> Error.EMPTY_EMAIL
            !Patterns.EMAIL_ADDRESS.matcher(it).matches() -> Error.INVALID_EMAIL
            else -> null
        }
    }


    private val _subject = mutableStateOf("")
    private val _subjectError = mutableStateOf<Error?>(null)
    val subjectErrorFlow = snapshotFlow { _subject.value }.drop(1).map {
        when {
            it.isBlank() -> Error.EMPTY_SUBJECT
            else -> null
        }
    }

    private val _body = mutableStateOf("")
    private val _bodyError = mutableStateOf<Error?>(null)
    val bodyError: Error? by _bodyError
    val bodyErrorFlow = snapshotFlow { _body.value }.drop(1).map {
        when {
            it.isBlank() -> Error.EMPTY_BODY
            else -> null
        }
    }

    private val _attachmentUri = mutableStateOf(Uri.EMPTY)

    /**
     * Attachment files added through this state are deleted in onCleared.
     */
    internal val _attachments = mutableStateOf<List<File>>(emptyList())
    val attachments: List<File> by _attachments

    private val _isSending = mutableStateOf(false)
    val isSending: Boolean by _isSending

    private val _isFormValid = mutableStateOf(false)
    val isFormValid: Boolean by _isFormValid

    private val _submitError = mutableStateOf<SubmitError?>(null)
    val submitError: SubmitError? by _submitError

    private val _submitResult = mutableStateOf(SubmitResult())

    private val _isMember = mutableStateOf(false)
    val isMember: Boolean
        get() = _isMember.value

    val isEnhancedSupportEnabled: Boolean by _isEnhancedSupportEnabled

    /**
     * Read once at construction and not refreshed afterwards.
     */
    val isQueuedEndpointsEnabled: Boolean by mutableStateOf(
        ldManager.ldClient.boolVariation(LDFlag.QUEUED_SUPPORT_ENDPOINTS.key, false)
    )

    // Signed-in user from UserService.
    private val _user = mutableStateOf<UserService.User?>(null)

    // The form's states, as the handlers (OnEmailChanged, OnSubjectChanged, ...) and the screen name them.
    internal val email get() = _email
    internal val subject get() = _subject
    internal val body get() = _body
    internal val submitResult get() = _submitResult
    val state: State by _state
    val emailError: Error? by _emailError
    val subjectError: Error? by _subjectError
    val isAddAttachmentsDialogVisible = mutableStateOf(false)

    fun onAddAttachmentsClicked() {
        isAddAttachmentsDialogVisible.value = true
    }

    fun onAddAttachmentsDialogDismissed() {
        isAddAttachmentsDialogVisible.value = false
    }

    /** Closing the email error dialog clears the error. */
    fun onErrorDialogClick() {
        _submitError.value = null
    }

    sealed class Effect : BaseViewModel.UiState {
        data class EmailClub(val email: String) : Effect()
        data class Call(val phoneNumber: String) : Effect()
        data class Gym(val gymDetailsModel: GymDetailsModel) : Effect()
        data object Close : Effect()
    }

    init {
        viewModelScope.launch {
            try {
                setState(State.BUSY)
                // Runs both loads concurrently and waits for both; if either throws, the finally
                // block still returns the state to IDLE.
                awaitAll(
                    async { getUser() },
                    async { getClub() }
                )
            } finally {
                setState(State.IDLE)
            }
        }

        emailErrorFlow.onEach {
            _emailError.value = it
        }.launchIn(viewModelScope)

        bodyErrorFlow.onEach {
            _bodyError.value = it
        }.launchIn(viewModelScope)

        subjectErrorFlow.onEach {
            _subjectError.value = it
        }.launchIn(viewModelScope)

        // combine emits only after each of its flows has emitted, so validity needs every field
        // involved to have changed at least once. The first non-null error wins in the order
        // email, subject, body: a valid email with a blank subject gives EMPTY_SUBJECT and an
        // invalid form.
        combine(emailErrorFlow, subjectErrorFlow, bodyErrorFlow) { email, subject, body ->
            email ?: subject ?: body
        }.onEach {
            // Both validity flows always run and the membership check picks which one writes;
            // _isMember is false until getUser finishes, so this flow can write first.
            if (!_isMember.value) {
                _isFormValid.value = it == null
            }
        }.launchIn(viewModelScope)

        // Members' validity ignores the email field entirely.
        combine(subjectErrorFlow, bodyErrorFlow) { subject, body ->
            subject ?: body
        }.onEach {
            if (_isMember.value) {
                _isFormValid.value = it == null
            }
        }.launchIn(viewModelScope)

        // Prefills the subject with the category name unless the category's type is OTHER;
        // otherwise it uses the primary category's name, or "" when the primary type is OTHER.
        // With a null category, the inner when sees null, falls to the else branch, and orEmpty
        // gives "".
        _subject.value = when {
            _categoryName.value != null && category?.type != SupportSecondaryType.OTHER -> _categoryName.value!!
            else -> when(category?.primaryCategory?.type) {
                SupportPrimaryType.OTHER -> ""
                else -> category?.primaryCategory?.name
            }.orEmpty()
        }
    }

    private suspend fun getClub() {
        // A failed fetch becomes null through getOrNull, so the club profile shows failure and
        // not-yet-loaded alike.
        _clubProfile.value = clubService.getMyClub(false).getOrNull()
        // Needs both the category flag and a loaded club; with no club the user falls back to the
        // contact form.
        _shouldContactGym.value = category?.type?.shouldContactGym == true && clubProfile != null

        // Send screen event by type of support channel
        // Default is the contact form screen
        var screenName = "Contact Form"
        if (_isEnhancedSupportEnabled.value) {
            if (_shouldContactGym.value) {
                // The ordinal is shifted by one before matching: ordinals 1 to 3 become 2 to 4 and
                // give "Billing", ordinal 4 becomes 5 and gives "Purchase Sessions", and any other
                // ordinal, such as 0, keeps "Contact Form".
                when (category?.type?.ordinal?.plus(1)) {
                    2, 3, 4 -> screenName = "Billing"
                    // session purchase support screen
                    5 -> screenName = "Purchase Sessions"
                }
            }
            // getClub is called only from init, so this screen event fires once per ViewModel.
            analytics.trackScreen(
                "Support Channel",
                IAnalytics.ScreenProps.SupportChannelProps(screenName)
            )
        } else {
            analytics.trackScreen("Contact Support")
        }


    }

    private suspend fun getUser() {
        // first() suspends until userFlow emits; a null user counts as not a member.
        _user.value = userService.userFlow.first()
        _isMember.value = (_user.value?.isMember() ?: false)
    }

    fun submitSupportTicket() {
        viewModelScope.launch {
            // Clears any earlier error so a retry starts clean.
            _submitError.value = null
            _state.value = State.BUSY
            try {
                // Ticket building and sending run on the injected dispatcher, and the result state
                // is written from there too.
                withContext(dispatcher) {
                    val ticket = SupportTicketService.Ticket(
                        email = _email.value,
                        subject = _subject.value,
                        attachments = _attachments.value,
                        body = _body.value
                    )
                    // Non-members go through sendTicket with the flag passed in; members send the
                    // club's country, null when no club loaded, and the flag chooses the queued or
                    // direct call.
                    val result = if (!isMember) {
                        supportTicketService.sendTicket(ticket, context, isQueuedEndpointsEnabled)
                    } else {
                        val country = clubProfile?.address?.country
                        when (isQueuedEndpointsEnabled) {
                            true -> supportTicketService.sendQueued(ticket, country, context)
                            false -> supportTicketService.send(ticket, country, context)
                        }
                    }
                    // Turns a failed result into an exception, so both failed results and thrown
                    // errors reach the same catch and map to a SubmitError.
                    ResultUtils.getOrThrow(result)
                    // Fall back to the signed-in user's email when none was entered.
                    val email = _email.value.ifBlank { null } ?: _user.value?.email
                    _submitResult.value = SubmitResult(
                        isSubmitted = true,
                        email = email,
                        isMember = isMember
                    )
                }
            } catch (e: Exception) {
                // Email validation errors raised by the service map to their form errors; any
                // exception not listed becomes SUBMIT_TICKET_FAILURE.
                _submitError.value = when (e) {
                    is SupportTicketService.SupportTicketError.EmptyEmail -> SubmitError.EMPTY_EMAIL
                    is SupportTicketService.SupportTicketError.InvalidEmail -> SubmitError.INVALID_EMAIL
                    is SupportTicketService.TempAttachmentFailure -> SubmitError.TEMP_ATTACHMENT_FAILURE
                    else -> SubmitError.SUBMIT_TICKET_FAILURE
                }
            } finally {
                setState(State.IDLE)
            }
        }
    }

    /**
     * Per-field validation results produced by the three error flows.
     */
    enum class Error {
        EMPTY_EMAIL,
        INVALID_EMAIL,
        EMPTY_SUBJECT,
        EMPTY_BODY
    }

    /**
     * Submission outcomes set in submitSupportTicket's catch and read by showErrorDialog.
     */
    enum class SubmitError {
        UNKNOWN_ERROR,
        TEMP_ATTACHMENT_FAILURE,
        SUBMIT_TICKET_FAILURE,
        INVALID_EMAIL,
        EMPTY_EMAIL
    }

    private fun setState(state: State) {
        _state.value = state
    }

    /**
     * Deletes the attachment files still listed when the ViewModel is cleared, whether or not they
     * were sent.
     */
    override fun onCleared() {
        super.onCleared()

        _attachments.value.forEach {
            if (it?.exists() == true) {
                it.delete()
            }
        }
    }

    /**
     * The default instance, with isSubmitted false, marks that nothing has been submitted yet.
     */
    class SubmitResult(
        val isSubmitted: Boolean = false,
        val email: String? = null,
        val isMember: Boolean = false
    )
}
