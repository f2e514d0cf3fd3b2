// The Vi health-data SDK's entry object, written from its callers (ViService, GoogleFitUploadWorker): it keeps the
// token source and logger the app hands in, and runs one extraction: the SDK's query instructions, a Google Fit read
// for each, and the upload of the events read, reporting the outcome to the caller.
package com.vi.datasdk

import android.content.Context
import auth.ViTokenSource
import app.fitness.FitnessDataMapper
import app.fitness.convert.FitBucketConverter
import app.jalbelio.ContextualDeliverer
import app.jalbelio.DataTypeFailureListener
import app.jalbelio.JalbeLioQueryCallback
import com.vi.datasdk.api.Api
import com.vi.datasdk.error.ViDataExtractionError
import com.vi.datasdk.model.JalbeLioEventType
import com.vi.datasdk.model.JalbeLioQueryInstruction
import com.vi.datasdk.model.JalbeLioUserProfile
import com.vi.datasdk.task.JalbeLioTasks
import com.vi.datasdk.work.GoogleFitUploadWorker
import converter.EventConverterBase
import fitness.activity.BikingEventSource
import fitness.activity.WalkingEventSource
import jalbelio.JalbeLioEvent
import logging.Logger2
import session.SessionConfig
import java.util.Collections
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

object DataSdk {
    /**
     * Set by either initialize overload and never cleared here, so it only shows that some setup
     * has happened.
     */
    var initialized = false
        private set
    /**
     * Logs to Logcat until initialize replaces it. Api and the task calls get whichever logger is
     * current when they start.
     */
    var logger: Logger2 = GoogleFitUploadWorker.LogcatLogger()
        private set
    private var tokenSource: ViTokenSource? = null
    private var config: SessionConfig? = null

    /** The token and url now given by the token source, else the config the SDK was started with. */
    val sessionConfig: SessionConfig?
        get() = tokenSource?.let { SessionConfig(it.token(), it.url()) } ?: config

    /**
     * sessionConfig calls token() and url() again on every read, so a token source can hand out a
     * renewed token without another initialize.
     */
    fun initialize(context: Context, tokenSource: ViTokenSource, logger: Logger2) {
        this.tokenSource = tokenSource
        this.logger = logger
        initialized = true
    }

    /**
     * A token source set earlier still wins in sessionConfig, because neither overload clears the
     * other's field.
     */
    fun initialize(context: Context, sessionConfig: SessionConfig, logger: Logger2) {
        config = sessionConfig
        this.logger = logger
        initialized = true
    }

    fun attemptDataExtraction(context: Context, callback: (Boolean, ViDataExtractionError?) -> Unit) {
        val session = sessionConfig
        // An empty token or URL fails at once with INVALID_SESSION_TOKEN, before any network call.
        if (session == null || session.sessionToken.isEmpty() || session.serverUrl.isEmpty()) {
            callback(false, ViDataExtractionError.INVALID_SESSION_TOKEN)
            return
        }
        val api = Api(context, session.serverUrl, logger)
        JalbeLioTasks.fetchQueryInstructions(api, session.sessionToken, logger) { instructions, error ->
            if (error != null) {
                logger.e("DataExtractor", "failed to get instructions, not going to query Google Fit", null)
                callback(false, error)
                return@fetchQueryInstructions
            }
            // The synchronized list and the atomic count let done run from any thread. Whichever
            // read finishes last ends the run. With three instructions, the third done either
            // reports success with no events or uploads a copied snapshot.
            val events = Collections.synchronizedList(mutableListOf<JalbeLioEvent>())
            val left = AtomicInteger(instructions.size)
            val done = { _: JalbeLioQueryInstruction, results: List<JalbeLioEvent> ->
                events.addAll(results)
                if (left.decrementAndGet() == 0) if (events.isEmpty()) callback(true, null) else upload(api, session, events.toList(), callback)
            }
            // With no instructions the counter starts at zero and done is never called, so success
            // is reported here. The forEach after it then does nothing.
            if (instructions.isEmpty()) callback(true, null)
            instructions.forEach { read(context, it, done) }
        }
    }

    /** Reads one instruction's type and range from Google Fit through the SDK's converter for that type; a type with none gives no events. */
    private fun read(context: Context, instruction: JalbeLioQueryInstruction, done: (JalbeLioQueryInstruction, List<JalbeLioEvent>) -> Unit) {
        // Unsupported types still call done with no events, so they count toward the total and
        // cannot stall the run.
        val converter: EventConverterBase<*> = when (instruction.eventType) {
            JalbeLioEventType.ACTIVE_ENERGY_BURNED -> FitBucketConverter.INSTANCE
            JalbeLioEventType.DISTANCE_CYCLING -> BikingEventSource.INSTANCE
            JalbeLioEventType.DISTANCE_WALKING_AND_RUNNING -> WalkingEventSource.INSTANCE
            JalbeLioEventType.SLEEP_ANALYSIS -> FitnessDataMapper.INSTANCE
            else -> {
                logger.w("DataExtractor", "${instruction.eventType} extraction is currently not supported on Android", null)
                return done(instruction, emptyList())
            }
        }
        // A null end date means now. One millisecond comes off the end, so a range ending at 5000
        // is read through 4999.
        val request = converter.requestFactory.queryInterval(instruction.startDate, (instruction.endDate ?: System.currentTimeMillis()) - 1, null)!!
        // The result callback and the failure listener both hold done. The run finishes only if
        // one of them calls it once for this instruction.
        @Suppress("UNCHECKED_CAST")
        (converter.resultMapper as ContextualDeliverer<Any, Any>)
            .deliver(context, request, JalbeLioQueryCallback(converter, instruction, done), DataTypeFailureListener(logger, instruction, done))
    }

    private fun upload(api: Api, session: SessionConfig, events: List<JalbeLioEvent>, callback: (Boolean, ViDataExtractionError?) -> Unit) {
        // The profile is built at upload time from the current clock and the device's default
        // time-zone id, with its first two fields null.
        val profile = JalbeLioUserProfile(null, null, System.currentTimeMillis(), TimeZone.getDefault().id)
        JalbeLioTasks.postJalbeLioEvents(api, session.sessionToken, logger, events, profile, callback)
    }
}
