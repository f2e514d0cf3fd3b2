/*
 * Backs a member referral screen with observable Compose state for the greeting, club name,
 * guest-pass terms visibility and terms URL. The init block keeps the greeting and club name in
 * step with the user flow, and separately reads feature flags once. A share click marks the state
 * BUSY and fetches a referral URL on the scope context. It then either coordinates a ShareCard
 * event or emits a snackbar side effect, and finally returns to IDLE.
 */
package com.quanebex.userapp.modules.referralprogram

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import formatting.NameFormatter
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.launchdarkly.sdk.LDValue
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.withContext
import legal.LegalLink

class MemberReferralProgramViewModel(
    service: UserService,
    manager: LDManager,
    private val apiProvider: ApiProvider,
    private val analytics: IAnalytics,
    private val scope: AppDispatchers,
    private val clubService: ClubService
) : BaseViewModel<MemberReferralProgramViewModel.Event>(null) {

    sealed class Event : BaseViewModel.UiState {
        class ShareCard(val url: String, val clubName: String) : Event()
    }

    // every side effect instance gets a random id
    sealed class SideEffect(val id: Long = UUID.randomUUID().mostSignificantBits) {
        data object ShowSnackbarUnknownError : SideEffect()
    }

    private val _uiState = mutableStateOf(State.IDLE)
    val uiState: androidx.compose.runtime.State<State> get() = _uiState
    /**
     * With no replay, an emission made while nothing collects events is dropped, so the UI must be
     * collecting before a share attempt fails.
     */
    private val _events = MutableSharedFlow<SideEffect>()

    val events = _events.asSharedFlow()

    val greeting = mutableStateOf("")

    val clubName = mutableStateOf("")

    val showGuestPassTerms = mutableStateOf(false)

    /**
     * Init replaces this default with the TERMS link from the flag, or with null when no TERMS
     * entry exists.
     */
    val termsUrl = mutableStateOf<String?>("https://www.gymchain.example/member-terms/")

    /**
     * Url used for sharing, retrieved from the API when the share card is clicked.
     *
     */
    var shareUrl: String? = null

    init {
      // Each non-null user emission refetches the club and rebuilds the greeting; when the club
      // lookup yields null, clubName keeps its earlier value.
      service.userFlow
          .filterNotNull()
          .onEach {
            clubService
                .getMyClub(false)
                .getOrNull()
                ?.let { profile -> clubName.value = profile.displayName() }

            // Falls back to false when the flag is unavailable, and the formatter uses it to
            // decide whether to swap first and last name order.
            val invertFlag = manager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)

            greeting.value =
                NameFormatter.formatFullName(it.firstName, it.lastName, invertFlag)
          }
          .launchIn(scope = viewModelScope)

        // The flag reads run once, separately from the user flow, so later user changes do not
        // refresh them.
        launch {
          showGuestPassTerms.value = manager.identifiedBoolVariation(LDFlag.SHOW_GUEST_PASS_TERMS.key, false)
          val legalLinks = manager.identifiedJsonVariation(LDFlag.LEGAL_LINKS.key, LDValue.ofNull())
          termsUrl.value = LegalLink.parseLegalUrls(legalLinks)
              .firstOrNull { it.legal.name == "TERMS" }
              ?.url
        }
    }

    fun onShareCardClicked() =
        launch {
            // Logs analytics first, then coordinates the share with the current clubName, which is
            // still empty if the club has not loaded.
            fun share(url: String) {
                analytics.logEvent(IAnalytics.Event.ShareReferralCard)
                coordinate(Event.ShareCard(url = url, clubName = clubName.value))
            }

            try {
                _uiState.value = State.BUSY

                // get the sharable url (maybe we can cache it for later)
                shareUrl = withContext(scope) {
                    apiProvider
                        // get the user client instance
                        .userClient()
                        // get referral api call data
                        .getReferral()
                        // return the null or data
                        .getOrNull()
                        // take the referral url
                        ?.url
                }

                // For example, null, an empty string or a string of spaces all emit the snackbar,
                // and only a non-blank URL is shared.
                when (val safeUrl = shareUrl) {
                    is String ->
                        if (safeUrl.isNotBlank()) {
                            share(safeUrl)
                        } else {
                            _events.emit(SideEffect.ShowSnackbarUnknownError)
                        }

                    else -> _events.emit(SideEffect.ShowSnackbarUnknownError)
                }
            } catch (x: Throwable) {
                // Any failure from the API call or from sharing maps to the same snackbar.
                _events.emit(SideEffect.ShowSnackbarUnknownError)
            } finally {
                // Runs after success, failure or cancellation, so uiState cannot stay BUSY.
                _uiState.value = State.IDLE
            }
        }

    enum class State {
        IDLE,
        BUSY
    }
}
