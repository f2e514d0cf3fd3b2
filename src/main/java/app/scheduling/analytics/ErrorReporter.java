/*
 * Reports a failed scheduling action to Dynatrace. It chooses a fixed task name from the event's
 * subclass and formats the event's fields into a message. The message and the cause are wrapped in
 * a DynatraceException and reported under that name. Any other AnalyticsEvent subclass throws
 * before anything is reported.
 */
package app.scheduling.analytics;

import com.quanebex.userapp.shared.analytics.DynatraceException;

import kotlin.NoWhenBranchMatchedException;

import com.dynatrace.android.agent.Dynatrace;

public final class ErrorReporter {

    public static final void reportError(AnalyticsEvent event, Throwable throwable) {
        String taskName;
        String taskMessage;

        if (event instanceof AnalyticsEvent.BookPersonalTraining) {
            taskName = "scheduling_book_personal_training";
            AnalyticsEvent.BookPersonalTraining e = (AnalyticsEvent.BookPersonalTraining) event;
            // Example: member 7, coach 3 and inventory 2 give "MemberID: 7, coachID:
            // 3,remainingInventory: 2, startDate: …, sessionDuration: …." The dates and durations
            // use their own toString output.
            taskMessage = "MemberID: " + e.memberId + ", coachID: " + e.coachId + ",remainingInventory: " + e.remainingInventory + ", startDate: "
                    + e.startDate + ", sessionDuration: " + e.sessionDuration + ".";
        } else if (event instanceof AnalyticsEvent.BookFitnessConsultation) {
            taskName = "scheduling_book_fitness_consultation";
            AnalyticsEvent.BookFitnessConsultation e = (AnalyticsEvent.BookFitnessConsultation) event;
            taskMessage = "MemberID: " + e.memberId + ", coachID: " + e.coachId + ", startDate: "
                    + e.startDate + ", sessionDuration: " + e.sessionDuration + ".";
        } else if (event instanceof AnalyticsEvent.BookGroupSession) {
            taskName = "scheduling_book_group_session";
            AnalyticsEvent.BookGroupSession e = (AnalyticsEvent.BookGroupSession) event;
            taskMessage = "MemberID: " + e.memberId + ", sessionID: " + e.sessionId + ", startDate: "
                    + e.startDate + ", remainingInventoryCount: " + e.remainingInventoryCount + ".";
        } else if (event instanceof AnalyticsEvent.CancelAppointment) {
            taskName = "scheduling_cancel_appointment";
            AnalyticsEvent.CancelAppointment e = (AnalyticsEvent.CancelAppointment) event;
            taskMessage = "MemberID: " + e.memberId + ", appointmentID: " + e.appointmentId + ", startDate: "
                    + e.startDate + ".";
        } else if (event instanceof AnalyticsEvent.CancelGroupSession) {
            taskName = "scheduling_cancel_group_session";
            AnalyticsEvent.CancelGroupSession e = (AnalyticsEvent.CancelGroupSession) event;
            taskMessage = "MemberID: " + e.memberId + ", sessionID: " + e.sessionId + ", startDate: "
                    + e.startDate + ", endDate: " + e.endDate + ".";
        } else {
            // Also reached when event is null, because instanceof is false for null.
            throw new NoWhenBranchMatchedException();
        }

        // The original throwable is passed along with the message, so the report keeps the
        // failure's cause.
        DynatraceException exception = new DynatraceException(taskMessage, throwable);
        Dynatrace.reportError(taskName, exception);
    }
}
