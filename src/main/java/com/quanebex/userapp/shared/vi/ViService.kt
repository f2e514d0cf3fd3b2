package com.quanebex.userapp.shared.vi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.vi.datasdk.DataSdk
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.storage.StateManager

import scheduling.WorkScheduler

import dispatchers.AppDispatchers
import logging.AppLogger
import diagnostics.Logger
import auth.ViTokenSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.time.Instant
import java.util.concurrent.TimeUnit

/**
 * Starts and stops the Vi SDK's background upload of fitness data. It keeps the token and url the
 * SDK needs in preferences, and reacts to the SDK's result broadcasts.
 */
internal class ViService(
    private val context: Context,
    private val preferences: SharedPreferences,
    dispatchers: AppDispatchers,
    private val scope: CoroutineScope,
    private val googleFit: GoogleFitWrapper,
    private val userApiProvider: ApiProvider
) {
    private val dispatcher = dispatchers

    private var receiver: BackgroundReceiver? = null

    init {
        AppLogger.debug("Vi initializing")
        // Initialise the Vi SDK with a provider for the stored token and url, and a logger.
        DataSdk.initialize(context, ViTokenProvider(), ViSdkLogger())

        AppLogger.info("Vi initialized")
    }

    suspend fun refreshToken(): Boolean {
        val healthDataAccessToken = withContext(dispatcher) {
            userApiProvider.userClient()
                .getHealthDataAccessToken()
                .getOrNull()
        } ?: run {
            AppLogger.warn("Unable to acquire Vi token")
            // The early return leaves any previously stored token, url and expiry untouched.
            return false
        }

        // Adjust the returned url with the "/" separator before it is stored.
        val viUrl = healthDataAccessToken.url.removeSuffix("/")

        // Only the first and last five characters of the token are logged, never the whole value.
        AppLogger.info("Vi token refreshed: $viUrl, ${healthDataAccessToken.token.take(5)} - ${healthDataAccessToken.token.takeLast(5)}")

        // Store the returned token and url, and an expiry time 24 hours later to refresh them.
        // The token and url must always be provided to the Vi SDK when asked - ViTokenProvider.
        preferences.edit()
            .putString(VI_TOKEN_KEY, healthDataAccessToken.token)
            .putLong(
                VI_TOKEN_EXPIRY_KEY,
                Instant.now().plusMillis(TimeUnit.DAYS.toMillis(1))
                    .toEpochMilli()
            )
            .putString(VI_URL_KEY, viUrl)
            .apply()

        return true
    }

    suspend fun restart() {
        AppLogger.debug("Vi restarting")
        // Stopping first keeps a second receiver from being registered. It also clears the
        // credentials, so the following start() refreshes the token.
        stop()
        start()
    }

    suspend fun start() {
        AppLogger.debug("Vi starting")

        // Checked before any token request, so no token is fetched without fitness permissions.
        if (!googleFit.hasFitPermissions()) {
            AppLogger.warn("Not starting Vi, no permissions")
            return
        }

        // Get a token to use the Vi integration, if either we don't have one or the existing
        // token has expired.
        if (preferences.getLong(VI_TOKEN_EXPIRY_KEY, 0L) < Instant.now()
                .toEpochMilli()
        ) {
            // A missing expiry reads as 0, which is always in the past, so a first start always
            // fetches a token.
            val hasToken = refreshToken()
            if (!hasToken) {
                AppLogger.warn("Unable to start Vi, cannot get token")
                return
            }
        }

        // Register a receiver to get background transfer results from the Vi SDK.
        receiver = BackgroundReceiver()

        // The flag parameter exists only from API 33. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                IntentFilter("com.vi.datasdk.action.result"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(receiver, IntentFilter("com.vi.datasdk.action.result"))
        }

        // Set up the hourly background data upload: one upload right away, then one every
        // 60 minutes.
        if (!DataSdk.initialized) {
            Log.e("ViDataSDK", "The Vi Data SDK must be initialized before calling setUpBackgroundDelivery")
        } else {
            // A delay of 0 runs the upload at once. REPLACE swaps out any pending immediate upload
            // with the same name, so repeated starts do not stack uploads.
            WorkScheduler.enqueueOneTimeUpload(
                context,
                DataSdk.sessionConfig,
                0,
                "GoogleFitUploadTaskImmediate",
                false,
                ExistingWorkPolicy.REPLACE
            )
            WorkScheduler.enqueuePeriodicUpload(context, DataSdk.sessionConfig, 60)
        }

        AppLogger.info("Vi started background delivery")
    }

    fun stop() {
        // Does nothing unless start() registered a receiver, so calling stop() twice, or before
        // start(), is harmless.
        receiver?.let {
            AppLogger.debug("Vi stopping")

            // Unregister this receiver from Vi SDK broadcasts.
            context.unregisterReceiver(receiver)
            // Cleared right after unregistering, because unregistering the same receiver a second
            // time would throw IllegalArgumentException.
            receiver = null

            // Stop the SDK's background tasks and jobs.
            if (!DataSdk.initialized) {
                Log.e("ViDataSDK", "The Vi Data SDK must be initialized before calling cancelBackgroundDelivery")
            } else {
                DataSdk.logger.d("ViDataSDK", "cancelling existing background tasks")
                WorkManager.getInstance(context).cancelUniqueWork("GoogleFitUploadTask")
                // Also cancel the task recorded by the SDK, unless it is already cancelled.
                val recordedTask = StateManager(context).getWorkTag()
                // An empty value means the SDK has no recorded task. Once cancelled, the marker is
                // stored so the task is not cancelled again.
                if (recordedTask.length > 0 && recordedTask != "TASK_CANCELED") {
                    WorkManager.getInstance(context).cancelUniqueWork(recordedTask)
                    StateManager(context).setWorkTag("TASK_CANCELED")
                }
            }

            // Clean up the stored credentials.
            preferences
                .edit()
                .remove(VI_TOKEN_KEY)
                .remove(VI_TOKEN_EXPIRY_KEY)
                .remove(VI_URL_KEY)
                .apply()

            AppLogger.info("Vi stopped")
        }
    }

    inner class ViTokenProvider : ViTokenSource {
        override fun token(): String {
            // Returns an empty string when nothing is stored, for example after stop(), since the
            // interface requires a non-null value.
            return preferences.getString(VI_TOKEN_KEY, null) ?: ""
        }

        override fun url(): String {
            return preferences.getString(VI_URL_KEY, null) ?: ""
        }
    }

    inner class BackgroundReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A missing extra defaults to false and is treated as a failure.
            val success = intent.getBooleanExtra("success", false)
            AppLogger.info("Vi onReceive: success = $success")

            if (!success) {
                val error =
                    intent.getSerializableExtra("error") as? ViDataExtractionError
                AppLogger.info("Vi onReceive: error = $error")
                if (error != null) {
                    when (error) {
                        ViDataExtractionError.INVALID_SESSION_TOKEN -> {
                            // An invalid session token triggers a full restart. stop() removes the
                            // stored token and expiry, so start() always fetches a new token
                            // before registering again.
                            scope.launch { restart() }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    class ViSdkLogger : Logger {
        override fun d(tag: String, message: String?) {
            AppLogger.debug("$tag: $message")
        }

        override fun e(tag: String, message: String?, cause: Throwable?) {
            AppLogger.error("$tag: $message", cause)
        }

        override fun w(tag: String, message: String?, cause: Throwable?) {
            AppLogger.warn("$tag: $message", cause)
        }

        override fun v(message: String?) {
            AppLogger.verbose("DataExtractor: $message")
        }

        override fun i(message: String?) {
            AppLogger.info("GoogleFitUploadWorker: $message")
        }
    }

    companion object {
        // Keys used for storage of the Vi token, its expiry time, and the data push url.
        internal const val VI_TOKEN_KEY = "vi_token_key"
        /**
         * Holds epoch milliseconds, 24 hours after the last successful refresh.
         */
        internal const val VI_TOKEN_EXPIRY_KEY = "vi_token_key_expiry_key"
        internal const val VI_URL_KEY = "vi_url_key"
    }
}
