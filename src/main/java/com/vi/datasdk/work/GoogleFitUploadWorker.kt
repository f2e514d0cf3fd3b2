/*
 * Runs a background data extraction as a WorkManager job and reports the outcome by broadcast.
 * startWork builds a session config from the input data, checks the passed work tag against the
 * one saved by StateManager, can schedule the next run, initializes DataSdk if needed, then calls
 * attemptDataExtraction. The extraction callback sends a result broadcast and completes the future
 * with success or failure. The early exits complete it with failure, and an exception thrown
 * before extraction starts fails it exceptionally. LogcatLogger stands in while the SDK is not
 * initialized.
 */
package com.vi.datasdk.work

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.vi.datasdk.DataSdk
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.vi.datasdk.storage.StateManager
import logging.Logger2
import scheduling.WorkScheduler
import session.SessionConfig

/**
 * context is kept as a property so startWork can build a StateManager from it.
 */
class GoogleFitUploadWorker(val context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    /**
     * Schedules the next run through WorkScheduler with the delay from INITIAL_DELAY_MINUTES, or
     * 60 when that key is absent.
     */
    fun enqueueNextWorker(config: SessionConfig) {
        DataSdk.logger.i("EnqueueNextWorker for the next 60 minutes")
        val initialDelayMinutes = inputData.getInt("INITIAL_DELAY_MINUTES", 60)
        WorkScheduler.scheduleNext(applicationContext, config, initialDelayMinutes)
    }

    override fun startWork(): ListenableFuture<Result> {
        // The future is completed from the extraction callback or from one of the failure branches
        // below.
        return CallbackToFutureAdapter.getFuture<Result> { completer ->
            val debugName = "GoogleFitUploadWorker"
            // Before initialization this start message goes to a plain Logcat logger.
            val logger = if (DataSdk.initialized) {
                DataSdk.logger
            } else {
                LogcatLogger()
            }
            logger.d(debugName, "startWork()) - SDK already initialized = ${DataSdk.initialized}")

            // config
            val serverUrl = inputData.getString("SERVER_URL")
            val sessionToken = inputData.getString("SESSION_TOKEN")
            // Both SERVER_URL and SESSION_TOKEN must be present. If either is missing the config
            // is null and the run fails without touching the SDK.
            val config = if (serverUrl != null && sessionToken != null) {
                SessionConfig(sessionToken, serverUrl)
            } else {
                null
            }

            // execute
            val result = config?.let {
                try {
                    // tag
                    val workTag = inputData.getString("WORK_TAG")
                    // restore tag
                    val stateManager = StateManager(context)
                    val savedWorkTag = stateManager.getWorkTag()
                    // Runs when no tag was passed, or when the passed tag equals the saved one and
                    // the saved one is not TASK_CANCELED. E.g. tag "A" with saved "A" runs, while
                    // tag "A" with saved "B", or both "TASK_CANCELED", aborts.
                    if (workTag.isNullOrEmpty() || (savedWorkTag == workTag && savedWorkTag != "TASK_CANCELED")) {
                        logger.d(debugName, "start execution work with tag ${savedWorkTag}...")

                        // schedule next worker
                        val queueNextOnFinish = inputData.getBoolean("QUEUE_NEXT_ON_FINISH", false)
                        // The flag defaults to false. Scheduling happens before extraction, so the
                        // next run is queued whatever this run's result.
                        if (queueNextOnFinish) {
                            enqueueNextWorker(it)
                        }
                        if (!DataSdk.initialized) {
                            DataSdk.logger.i("Going to initialize the SDK from the worker...")
                            // Initializes with a Logcat logger so that the DataSdk.logger calls
                            // later in this run have a logger.
                            DataSdk.initialize(
                                context = applicationContext,
                                sessionConfig = it,
                                logger = LogcatLogger()
                            )
                        }
                        DataSdk.logger.i("attemptDataExtraction from worker...")
                        // Completion is deferred to this callback. The catch below only covers
                        // exceptions thrown before this call returns.
                        DataSdk.attemptDataExtraction(applicationContext) { success, error ->
                            DataSdk.logger.d(debugName, "attemptDataExtraction from worker finished with success: $success error: $error")
                            val intent = Intent()
                            intent.action = "com.vi.datasdk.action.result"
                            intent.putExtra("success", success)
                            error?.let {
                                intent.putExtra("error", it)
                            }
                            // Lets the broadcast reach receivers in apps that are in the stopped
                            // state.
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                            applicationContext.sendBroadcast(intent)
                            // The callback's success flag maps directly onto the work Result.
                            if (success) {
                                completer.set(Result.success())
                            } else {
                                completer.set(Result.failure())
                            }
                        }
                    } else {
                        logger.d(debugName,"abort execution work with tag = $workTag since current tag is $savedWorkTag")
                        // A tag mismatch is reported as a failed run, not as an exception.
                        completer.set(Result.failure())
                    }
                } catch (e: Exception) {
                    DataSdk.logger.e(debugName, "Unable to execute work. Caught an exception: $e", null)
                    // The future fails with e instead of resolving to a Result.
                    completer.setException(e)
                }
            } ?: run {
                // Reached only when the config could not be built from the input data.
                logger.e(debugName,"Unable to execute work. configRepository is null", null)
                completer.set(Result.failure())
            }
            result
        }
    }

    /**
     * v and i write under fixed tags, while d, e and w use the tag passed in.
     */
    class LogcatLogger : Logger2 {
        override fun v(message: String) {
            Log.v("DataExtractor", message)
        }

        override fun i(message: String) {
            Log.i("GoogleFitUploadWorker", message)
        }

        override fun d(tag: String, message: String) {
            Log.d(tag, message)
        }

        override fun e(tag: String, message: String, throwable: Throwable?) {
            Log.e(tag, message, throwable)
        }

        override fun w(tag: String, message: String, throwable: Throwable?) {
            Log.w(tag, message, throwable)
        }
    }
}
