/*
 * Sends Timber log calls at INFO and above to Firebase Crashlytics as breadcrumb messages and
 * provides a helper that records exceptions there. Timber only delivers to the tree after it is
 * planted. The Crashlytics instance is fetched once, when the class loads.
 */
package me;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public final class Logging {

    public static final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();

    public static final Timber.Tree tree = new Timber.Tree(){
        // Only INFO and higher priorities are forwarded
        @Override
        public boolean isLoggable(int level) {
            return level >= Log.INFO;
        }

        // Sends the message with its tag and priority to Crashlytics
        @Override
        public void log(int priority, String tag, String message, Throwable throwable) {
            // Priority 8 is above Log.ASSERT (7) and is dropped here.
            if (priority == 8) { return; }

            if (throwable != null) {
                String errorMessage = throwable.getMessage();
                // A throwable's message replaces the text; a throwable without a message keeps the
                // original text.
                if (errorMessage != null) { message = errorMessage; }
            }

            logger.log(message);
            // Each call overwrites these keys, so Crashlytics keeps only the latest tag and
            // priority.
            logger.setCustomKey("tag", tag != null ? tag : "");
            logger.setCustomKey("priority", Integer.toString(priority));
        }
    };

    public static final class ExceptionReporter {

        public static void report(Exception exception) {
            logger.recordException(exception);
        }
    }

}
