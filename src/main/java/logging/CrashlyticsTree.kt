/*
 * A Timber tree that copies log output into Crashlytics.
 */
package logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** Sends every log line to Crashlytics, and the errors' throwables as non-fatal reports. */
object CrashlyticsTree : Timber.Tree() {
    /**
     * Fetched on the first log call, not when the object loads.
     */
    val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashlytics.log(message)
        // Only ERROR and ASSERT qualify, so a warning's throwable is never recorded as a report.
        if (t != null && priority >= Log.ERROR) crashlytics.recordException(t)
    }
}
