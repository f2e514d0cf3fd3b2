// The Vi health-data SDK's upload scheduler, written from its callers: queues GoogleFitUploadWorker through
// WorkManager with the session in its input.
package scheduling

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.vi.datasdk.storage.StateManager
import com.vi.datasdk.work.GoogleFitUploadWorker
import session.SessionConfig
import java.util.concurrent.TimeUnit

/**
 * Builds and queues upload work under unique names; the work tag stored in StateManager decides
 * whether scheduleNext continues a chain.
 */
object WorkScheduler {
    private const val PERIODIC_TASK = "GoogleFitUploadTask"

    /**
     * Packs the session and chain settings into the worker's input; a null config leaves the
     * server URL and token null.
     */
    private fun input(config: SessionConfig?, workTag: String?, queueNext: Boolean, delayMinutes: Int) = workDataOf(
        "SERVER_URL" to config?.serverUrl,
        "SESSION_TOKEN" to config?.sessionToken,
        "WORK_TAG" to workTag,
        "QUEUE_NEXT_ON_FINISH" to queueNext,
        "INITIAL_DELAY_MINUTES" to delayMinutes
    )

    /** A chained upload (queueNextOnFinish) carries its name as work tag, so it stops once another chain replaces it. */
    fun enqueueOneTimeUpload(
        context: Context,
        config: SessionConfig?,
        delayMinutes: Int,
        name: String,
        queueNextOnFinish: Boolean,
        policy: ExistingWorkPolicy
    ) {
        // The first run waits delayMinutes, and an upload that is not chained gets a null
        // WORK_TAG.
        val request = OneTimeWorkRequestBuilder<GoogleFitUploadWorker>()
            .setInitialDelay(delayMinutes.toLong(), TimeUnit.MINUTES)
            .setInputData(input(config, name.takeIf { queueNextOnFinish }, queueNextOnFinish, delayMinutes))
            .build()
        // The policy decides what happens when work of that name is already queued; for example,
        // KEEP ignores the new request.
        WorkManager.getInstance(context).enqueueUniqueWork(name, policy, request)
    }

    fun enqueuePeriodicUpload(context: Context, config: SessionConfig?, intervalMinutes: Int) {
        // The tag is stored before the work is queued, so scheduleNext sees it and queues
        // follow-ups under the periodic task's name.
        StateManager(context).setWorkTag(PERIODIC_TASK)
        // The first run also waits one interval; WorkManager raises intervals under 15 minutes to
        // its minimum.
        val request = PeriodicWorkRequestBuilder<GoogleFitUploadWorker>(intervalMinutes.toLong(), TimeUnit.MINUTES)
            .setInitialDelay(intervalMinutes.toLong(), TimeUnit.MINUTES)
            .setInputData(input(config, PERIODIC_TASK, false, intervalMinutes))
            .build()
        // UPDATE keeps a periodic task that is already queued and applies this request's settings
        // to it.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(PERIODIC_TASK, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    fun scheduleNext(context: Context, config: SessionConfig, delayMinutes: Int) {
        val tag = StateManager(context).getWorkTag()
        // An empty tag or the "TASK_CANCELED" marker ends the chain, with nothing queued.
        if (tag.isEmpty() || tag == "TASK_CANCELED") return
        // APPEND_OR_REPLACE queues this work behind any pending work of that name, and starts
        // afresh if that chain failed or was cancelled.
        enqueueOneTimeUpload(context, config, delayMinutes, tag, true, ExistingWorkPolicy.APPEND_OR_REPLACE)
    }
}
