/*
 * Loads the member's agreement history when created, picks the latest document that started or
 * switched the agreement, and exposes it as Compose state for the screen. uiState (IDLE, BUSY or
 * EMPTY) drives the loading and empty views, while one-shot snackbar requests go out through the
 * effects flow. After the load, the same coroutine keeps userEmail current from the user flow, and
 * the email action reads it when confirming a sent document. The document page's start and finish
 * callbacks switch between BUSY and IDLE.
 */
package com.quanebex.userapp.modules.gymmembership.agreement

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AgreementDocumentType
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class AgreementViewModel(
    private val apiServiceProvider: ApiProvider,
    private val userService: UserService,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<AgreementViewModel.UiEvent>(null) {
    val uiState = mutableStateOf(State.IDLE)
    private fun updateState(state: State) { uiState.value = state }
    /**
     * With no replay or buffer, an effect emitted while nothing collects effects is dropped, not
     * queued.
     */
    private val effectChannel = MutableSharedFlow<UiEffect>()
    val effects = effectChannel.asSharedFlow()

    val agreementDocument = mutableStateOf<Agreement.Document?>(null)
    val emailSending = mutableStateOf(false)
    val userEmail = mutableStateOf<String?>(null)

    init {
        viewModelScope.launch {
            try {
                updateState(State.BUSY)
                // An empty history gives null through takeIf. If documents exist but none has a
                // matching type, last throws, and the catch shows the error snackbar. For example,
                // documents dated 1 (NEW_AGREEMENT), 3 (SWITCH_PLAN) and 5 (FREEZE_AGREEMENT)
                // yield the one dated 3.
                agreementDocument.value =  withContext(ioDispatcher) {
                    // Latest document, by date, that started or switched the agreement
                    agreementHistory()
                        .takeIf { docs -> docs.isNotEmpty() }
                        ?.sortedBy { doc -> doc.effectiveDate }
                        ?.last { doc ->
                            doc.type == Agreement.Document.Type.NEW_AGREEMENT
                                    || doc.type == Agreement.Document.Type.SWITCH_PLAN
                                    || doc.type == Agreement.Document.Type.NEW_AGREEMENT_FOR_INACTIVE
                        }
                }
            } catch (e: Exception) {
                effectChannel.emit(UiEffect.ShowSnackbarError)
            } finally {
                // A null document here means either an empty history or a failed load, and both
                // show EMPTY. On success the state stays BUSY until onPageFinished sets IDLE.
                if (agreementDocument.value == null) {
                    updateState(State.EMPTY)
                }
            }

            // collect only returns when the flow ends, so this keeps running for the life of
            // viewModelScope. It starts only after the document load has finished.
            userService.userFlow
                .filterNotNull()
                .onEach { user -> userEmail.value = user.email }
                .collect()
        }
    }

    fun onEmailClicked() {
        viewModelScope.launch {
            updateState(State.BUSY)

            val documentId = agreementDocument.value?.id

            // Without a loaded document the call is skipped, and the null result is reported as an
            // email failure below.
            val emailDocument = documentId?.let { id ->
                withContext(ioDispatcher) {
                    apiServiceProvider.membershipService().emailDocument(id)
                }
            }

            // A result with no value from getOrNull counts as a failure, just like a missing
            // document.
            if (emailDocument == null || ResultUtils.getOrNull(emailDocument) == null) {
                effectChannel.emit(UiEffect.ShowSnackbarEmailFailure)
            } else {
                // The address may be null if the user flow has not emitted a non-null user yet.
                effectChannel.emit(UiEffect.ShowSnackbarEmailConfirm(userEmail.value))
            }

            // Reached after either snackbar, so the busy state always clears when emailDocument
            // returns.
            updateState(State.IDLE)
        }
    }

    /**
     * getOrThrow turns a failed response into an exception, which the init block catches.
     * Documents with a null or blank url are dropped, and unrecognised type ids become UNKNOWN,
     * which the init selection never picks.
     */
    private suspend fun agreementHistory(): List<Agreement.Document> =
        ResultUtils.getOrThrow(apiServiceProvider.membershipService().getAgreementHistory())
            .documents.orEmpty()
            .mapNotNull { doc ->
                if (doc.url.isNullOrBlank()) null
                else Agreement.Document(
                    id = doc.id,
                    effectiveDate = doc.effectiveDate,
                    url = doc.url,
                    type = when (doc.type.id) {
                        AgreementDocumentType.Type.NEW_AGREEMENT ->
                            Agreement.Document.Type.NEW_AGREEMENT
                        AgreementDocumentType.Type.SWITCH_PLAN ->
                            Agreement.Document.Type.SWITCH_PLAN
                        AgreementDocumentType.Type.EXTEND_RENEW ->
                            Agreement.Document.Type.EXTEND_RENEW
                        AgreementDocumentType.Type.CHANGE_PAYMENT_METHOD ->
                            Agreement.Document.Type.CHANGE_PAYMENT_METHOD
                        AgreementDocumentType.Type.CANCEL_AGREEMENT ->
                            Agreement.Document.Type.CANCEL_AGREEMENT
                        AgreementDocumentType.Type.NEW_AGREEMENT_FOR_INACTIVE ->
                            Agreement.Document.Type.NEW_AGREEMENT_FOR_INACTIVE
                        AgreementDocumentType.Type.FREEZE_AGREEMENT ->
                            Agreement.Document.Type.FREEZE_AGREEMENT
                        AgreementDocumentType.Type.DELETE_FREEZE_AGREEMENT ->
                            Agreement.Document.Type.DELETE_FREEZE_AGREEMENT
                        else -> Agreement.Document.Type.UNKNOWN
                    }
                )
            }

    /**
     * Printing does no work here and only asks the coordinator to dismiss the screen.
     */
    fun onPrintClicked() = coordinate(UiEvent.Dismiss)

    fun onPageStarted() = updateState(State.BUSY)

    /**
     * The email and print actions are offered once the document page has loaded.
     */
    fun onPageFinished() {
        updateState(State.IDLE)
        // This flag only ever turns on. Nothing in this class sets it back to false.
        emailSending.value = true
    }

    sealed class UiEvent : BaseViewModel.UiState {
        object Dismiss : UiEvent()
    }

    sealed class UiEffect {
        data class ShowSnackbarEmailConfirm(val email: String?) : UiEffect()
        object ShowSnackbarEmailFailure : UiEffect()
        object ShowSnackbarError : UiEffect()
    }

    enum class State {
        IDLE,
        BUSY,
        EMPTY
    }
}
