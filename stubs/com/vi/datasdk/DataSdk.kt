// Stand-in for the Vi health-data SDK's entry object (outside code that no registry serves). It keeps the token
// source and logger the app hands in, and runs one upload: reads Google Fit through the app's wrapper for the time
// since the last upload and posts that window to the session's server, reporting the outcome to the caller.
package com.vi.datasdk

import android.content.Context
import auth.ViTokenSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.storage.StateManager
import com.vi.datasdk.work.GoogleFitUploadWorker
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import session.SessionConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

object DataSdk {
    var initialized = false
        private set
    var logger: Logger2 = GoogleFitUploadWorker.LogcatLogger()
        private set
    private var tokenSource: ViTokenSource? = null
    private var config: SessionConfig? = null

    /** The token and url now given by the token source, else the config the SDK was started with. */
    val sessionConfig: SessionConfig?
        get() = tokenSource?.let { SessionConfig(it.token(), it.url()) } ?: config

    fun initialize(context: Context, tokenSource: ViTokenSource, logger: Logger2) {
        this.tokenSource = tokenSource
        this.logger = logger
        initialized = true
    }

    fun initialize(context: Context, sessionConfig: SessionConfig, logger: Logger2) {
        config = sessionConfig
        this.logger = logger
        initialized = true
    }

    fun attemptDataExtraction(context: Context, callback: (Boolean, ViDataExtractionError?) -> Unit) {
        val session = sessionConfig
        if (session == null || session.sessionToken.isEmpty() || session.serverUrl.isEmpty()) {
            callback(false, ViDataExtractionError.INVALID_SESSION_TOKEN)
            return
        }
        val state = StateManager(context)
        val end = System.currentTimeMillis()
        val start = state.getPreviousUploadTimestamp().takeIf { it > 0 } ?: (end - TimeUnit.DAYS.toMillis(1))
        val request = DataReadRequest.Builder().a(DataType.z).setTimeRange(start, end, TimeUnit.MILLISECONDS).build()
        GoogleFitWrapper(context).readHistory(request)
            .addOnSuccessListener {
                logger.v("read ${request.dataTypes} from $start to $end")
                thread { upload(session, state, start, end, callback) }
            }
            .addOnFailureListener {
                logger.e("DataExtractor", "Google Fit read failed", it)
                callback(false, ViDataExtractionError.UNKNOWN)
            }
    }

    private fun upload(
        session: SessionConfig,
        state: StateManager,
        start: Long,
        end: Long,
        callback: (Boolean, ViDataExtractionError?) -> Unit
    ) {
        val body = """{"installationId":"${state.getInstallationId()}","start":$start,"end":$end}"""
        val request = Request.Builder()
            .url("${session.serverUrl}/collect")
            .addHeader("Authorization", "Bearer ${session.sessionToken}")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val code = try {
            OkHttpClient().newCall(request).execute().use { it.code }
        } catch (e: IOException) {
            logger.e("GoogleFitUploadWorker", "upload failed", e)
            callback(false, ViDataExtractionError.NETWORK_ERROR)
            return
        }
        logger.i("upload answered $code")
        when {
            code in 200..299 -> {
                state.setPreviousUploadTimestamp(end)
                callback(true, null)
            }
            code == 401 || code == 403 -> callback(false, ViDataExtractionError.INVALID_SESSION_TOKEN)
            code == 429 -> callback(false, ViDataExtractionError.TOO_FREQUENT)
            code >= 500 -> callback(false, ViDataExtractionError.SERVER_ERROR)
            else -> callback(false, ViDataExtractionError.UNKNOWN)
        }
    }
}
