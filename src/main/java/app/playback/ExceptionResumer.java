/*
 * Groups two static helpers with a listener event whose invoke only null-checks the listener; the
 * constructor discards its arguments.
 */
package app.playback;

import com.twilio.util.TwilioException;

import kotlin.Result;

public final class ExceptionResumer implements util.ListenerSet.Event {

    public ExceptionResumer(PlayerEventListener.EventTime eventTime, Exception exception) {}

    /**
     * Resumes the continuation with a failed kotlin Result that wraps the exception, so the
     * waiting side receives it as a thrown failure.
     */
    public static void resumeWithFailure(TwilioException exception, coroutines.PendingContinuation continuation) {
        continuation.resumeWith(new Result.Failure(exception));
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }
}
