// Stand-in for the Vi health-data SDK's entry object (outside code that no registry serves). It keeps the token
// source and logger the app hands in, and runs one upload: reads Google Fit through the app's wrapper for the time
// since the last upload and hands the upload to the SDK's JalbeLioTasks, reporting the outcome to the caller.
package com.vi.datasdk

import android.content.Context
import auth.ViTokenSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.quanebex.userapp.modules.googlefit.GoogleFitWrapper
import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioUserProfile
import com.vi.datasdk.storage.StateManager
import com.vi.datasdk.task.JalbeLioTasks
import com.vi.datasdk.work.GoogleFitUploadWorker
import logging.Logger2
import session.SessionConfig
import java.util.TimeZone
import java.util.concurrent.TimeUnit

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
                upload(context, session, state, end, callback)
            }
            .addOnFailureListener {
                logger.e("DataExtractor", "Google Fit read failed", it)
                callback(false, ViDataExtractionError.UNKNOWN)
            }
    }

    /** Posts through the SDK's own upload task. Its events come from DataExtractor, left out, so the batch is empty (and the stand-in fitness store's reads fail first). */
    private fun upload(
        context: Context,
        session: SessionConfig,
        state: StateManager,
        end: Long,
        callback: (Boolean, ViDataExtractionError?) -> Unit
    ) {
        val profile = JalbeLioUserProfile(null, null, System.currentTimeMillis(), TimeZone.getDefault().id)
        JalbeLioTasks.postJalbeLioEvents(Api(context, session.serverUrl, logger), session.sessionToken, logger, emptyList(), profile) { success, error ->
            if (success) state.setPreviousUploadTimestamp(end)
            callback(success, error)
        }
    }
}
