/*
 * Works out whether the member can use a wallet access pass by combining a feature flag, NFC
 * hardware state, Pay API availability and two backend calls into one observable PassState.
 * getPassState checks the digital-keys flag first, then runs the lookups in parallel on the IO
 * dispatcher and publishes them in a single update. Callers arriving while a load is running join
 * it instead of starting another. generatePass builds a save link, and forbidden failures from the
 * backend become typed PassesError codes. The NFC receiver methods do nothing until a loaded state
 * reports an adapter.
 */
package com.quanebex.userapp.modules.googewallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.nfc.NfcAdapter
import androidx.annotation.VisibleForTesting
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.WalletPass
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.HttpException
import com.quanebex.userapp.modules.api.internal.retrofit.failure
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.modules.api.internal.retrofit.success
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

@SuppressLint("MissingPermission")
class PassesManager(
  private val context: Context,
  private val apiService: ApiProvider,
  private val coroutineScope: CoroutineScope,
  private val ioDispatcher: CoroutineDispatcher,
  private val launchDarkly: LDManager,
) {

  /**
   * Created on first use, so no Pay client is built until wallet availability or saving is
   * requested.
   */
  val walletClient: PayClient by lazy {
    Pay.getClient(context)
  }

  /**
   * Null on devices without NFC; that null is what makes getPassState report NOT_PRESENT.
   */
  private val nfcAdapter by lazy {
    NfcAdapter.getDefaultAdapter(context)
  }

  /**
   * The last load launched by getPassState; while it is active, later calls join it rather than
   * launching a duplicate.
   */
  private var passStateJob: Job? = null

  data class PassState(
    val nfcState: NfcState = NfcState.NOT_PRESENT,
    val isPassFeatureAvailable: Boolean = false,
    val memberPassState: MemberPassState = MemberPassState(),
    val showPreferredAccessType: Boolean = false,
    val passInWallet: WalletPass = WalletPass(false, false, null),
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
    ) {
    /**
     * Computed once per copy from passInWallet, so it is true only when the pass is both added and
     * active.
     */
    val isPassActive = passInWallet.isAddedInGooglePay && passInWallet.isActive
  }

  /**
   * Both defaults also result when the eligibility call fails and yields null.
   */
  class MemberPassState(
    val canGeneratePass: Boolean = false,
    val errorType: PassErrorType? = null,
  )

  /**
   * Internal so same-module code can write it; passState below is the read-only view.
   */
  internal val mutablePassState: MutableStateFlow<PassState> = MutableStateFlow(PassState())

  val passState = mutablePassState.asStateFlow()

  enum class NfcState {
    NOT_PRESENT,
    OFF,
    ON;

    /**
     * OFF counts as having NFC; only a missing adapter does not.
     */
    val hasNfc: Boolean
      get() = this != NOT_PRESENT
  }

  /**
   * The message is empty, so logs rely on toString returning the backend code.
   */
  class PassesError(val errorType: PassErrorType) : RuntimeException("", null) {
    override fun toString(): String {
      return errorType.code
    }
  }

  enum class PassErrorType(val code: String) {
    MEMBER_UNDER_18_FROM_USA(code = "MemberUnder18FromUSA"),
    MEMBER_UNDER_18_FROM_AUSTRALIA(code = "MemberUnder18FromAustralia"),
    CLUB_IS_IN_PRESALE(code = "ClubIsInPreSale"),
    ONLINE_SIGN_UP_MEMBER(code = "OnlineSignUpMember"),
    MEMBER_OR_CONTRACT_IN_INVALID_STATE(code = "MemberOrContractInInvalidState"),
    MEMBER_MISSING_OR_INACTIVE(code = "MemberMissingOrInactive"),
    STAFF_MEMBER_PASSES_NOT_ENABLED(code = "StaffMemberPassesNotEnabled"),
    MEMBER_PASSES_NOT_ENABLED(code = "MemberPassesNotEnabled"),
    MEMBER_MISSING_DOB(code = "MemberMissingDoB"),
    UNKNOWN(code = "Unknown"),
  }

  private suspend fun getMemberPassState(): MemberPassState {
    val eligibilityResult = withContext(ioDispatcher) {
      apiService.passesApi().isPassesAllowed().getOrNull()
    }
    eligibilityResult?.errors?.forEach {
      Timber.d("Access Pass | is not allowed: ${it.key}")
    }
    // Picks the first enum entry, in declaration order, whose code is among the error keys. For
    // example, keys "ClubIsInPreSale" and "Other" give CLUB_IS_IN_PRESALE, and a lone "Other" or
    // an empty collection gives UNKNOWN. Null errors give a null errorType.
    val errorType = eligibilityResult?.errors?.let { error ->
      PassErrorType.entries.filter { e -> error.any { it.key == e.code } }
        .ifEmpty { listOf(PassErrorType.UNKNOWN) }
    }?.first()
    return MemberPassState(
      eligibilityResult?.isMemberAllowedToGeneratePass == true,
      errorType
    )
  }

  @VisibleForTesting
  suspend fun generatePass(): ApiResult<String> {
    return when (val result = withContext(ioDispatcher) {
      apiService.passesApi().generatePass()
    }) {
      is ApiResult.Success -> "$PASSES_LINK_PREFIX${result.getOrNull()!!.passSaveUrl}".success
      is ApiResult.Failure.ForbiddenFailure -> {
        // Either a PassesError failure or, if no known code matches, the original failure.
        val error = toPassesError(result)
        Timber.d("Access Pass | generation was failed: $error")
        error
      }

      is ApiResult.Failure<*> -> {
        Timber.d("Access Pass | generation was failed: $result")
        result
      }
    }
  }

  suspend fun getPassState() {
    // When the flag is off, only isPassFeatureAvailable is reset and no network call is made; the
    // other fields keep their previous values.
    if (!launchDarkly.identifiedBoolVariation(LDFlag.DIGITAL_KEYS.key, false)) {
      Timber.d("Access Pass | is not available: Digital key feature is disabled")
      mutablePassState.update { mutablePassState.value.copy(isPassFeatureAvailable = false) }
      return
    } else if (nfcAdapter == null) {
      Timber.d("Access Pass | is not available: no NFC. Show warning on UI.")
    }
    val scope = passStateJob
    if (scope == null || !scope.isActive) {
      // Set before launching so observers see loading immediately.
      mutablePassState.update { it.copy(isLoading = true) }
      coroutineScope.launch {
        withContext(ioDispatcher) {
          // All five lookups start concurrently; the single update below awaits each, so nothing
          // is published until all finish. If any one fails, such as a Pay API error, the load
          // fails with no update.
          val passState = async { getMemberPassState() }
          val passInWalletState = async { statePassInWallet() }
          val showPreferredAccessType = async {
            launchDarkly.identifiedBoolVariation(LDFlag.SHOW_PREFERRED_ACCESS_TYPE.key, false)
          }
          val isGoogleWalletAvailable = async {
            isGoogleWalletAvailable()
          }
          val isPassFeatureAvailable =
            async { launchDarkly.identifiedBoolVariation(LDFlag.DIGITAL_KEYS.key, false) }
          // The Pay API is awaited only when there is no adapter. With an adapter, enabled maps to
          // ON and disabled to OFF.
          val nfcState = if (nfcAdapter == null && !isGoogleWalletAvailable.await()) {
            NfcState.NOT_PRESENT
          } else {
            when {
              nfcAdapter?.isEnabled == true -> NfcState.ON
              nfcAdapter?.isEnabled == false -> NfcState.OFF
              else -> NfcState.NOT_PRESENT
            }
          }
          mutablePassState.update {
            mutablePassState.value.copy(
              nfcState = nfcState,
              memberPassState = passState.await(),
              passInWallet = passInWalletState.await(),
              showPreferredAccessType = showPreferredAccessType.await(),
              isPassFeatureAvailable = isPassFeatureAvailable.await(),
              isLoading = false,
              isDone = true,
            )
          }
        }
      }
        .also {
          // Stored before join so a concurrent caller sees the active job and joins it.
          passStateJob = it
        }
        .join()
    } else {
      passStateJob?.join()
    }
  }

  @VisibleForTesting
  suspend fun isGoogleWalletAvailable(): Boolean {
    // Bridges the Pay Task callback into a suspend call, treating status 0 as available.
    return suspendCoroutine { cont ->
      walletClient.getPayApiAvailabilityStatus(PayClient.RequestType.SAVE_PASSES)
        .addOnSuccessListener { status ->
          if (status != 0) {
            Timber.d("Access Pass | is not allowed: GooglePayApi is not available")
          }
          cont.resume(status == 0)
        }
        .addOnFailureListener {
          // The failure is rethrown to the caller, which inside getPassState fails the whole load.
          cont.resumeWithException(it)
        }
    }
  }

  @VisibleForTesting
  suspend fun statePassInWallet(): WalletPass {
    // Every failure branch returns the same not-added, inactive pass, so callers cannot tell a
    // forbidden, missing or broken response apart.
    return when (val walletState = apiService.passesApi().isPasseAddedToWallet()) {
      is ApiResult.Failure.ForbiddenFailure -> {
        Timber.d("Access Pass | is not allowed: ${toPassesError(walletState)}")
        WalletPass(false, false, null)
      }

      is ApiResult.Failure.NotFoundFailure -> {
        Timber.d("Access Pass | not found")
        WalletPass(false, false, null)
      }

      is ApiResult.Failure<*> -> {
        Timber.d("Access Pass | Getting Access Pass state error ${walletState.error}")
        WalletPass(false, false, null)
      }

      is ApiResult.Success -> {
        val wallet = walletState.getOrNull()!!
        if (wallet.isAddedInGooglePay && !wallet.isActive) {
          Timber.i("Access Pass | Has inactive Access Pass in wallet")
        } else if (wallet.isAddedInGooglePay && wallet.isActive) {
          Timber.i("Access Pass | in wallet and active")
        }
        wallet
      }
    }
  }

  /**
   * Built eagerly at construction and given this manager.
   */
  internal val nfcStateReceiver = NfcStateReceiver(this)

  fun registerNfcReceiver() {
    // NOT_PRESENT is also the default before any load, so calling this before getPassState
    // completes registers nothing.
    if (passState.value.nfcState == NfcState.NOT_PRESENT) {
      return
    }
    // This action string is the platform's NFC adapter state-change broadcast.
    IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED")
      .also {
        context.registerReceiver(nfcStateReceiver, it)
      }
  }

  fun unregisterNfcReceiver() {
    if (passState.value.nfcState == NfcState.NOT_PRESENT) {
      return
    }
    try {
      // Throws if the receiver was never registered, which the catch absorbs.
      context.unregisterReceiver(nfcStateReceiver)
    } catch (e: Exception) {
      // The receiver may not have been registered
    }
  }

  companion object {
    private const val PASSES_LINK_PREFIX = "https://pay.google.com/gp/v/save/"

    internal fun toPassesError(result: ApiResult.Failure<*>): ApiResult.Failure<*> {
      val exception = (result.error as HttpException?)?.message
      val errorCode =
        PassErrorType.entries.firstOrNull {
          exception?.contains(
            it.code
          ) == true
        }
      return if (errorCode != null) {
        PassesError(errorCode).failure
      } else {
        result
      }
    }
  }
}
