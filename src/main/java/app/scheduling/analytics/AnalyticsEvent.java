package app.scheduling.analytics;

import com.quanebex.userapp.modules.api.apiservice.Duration;

import java.time.OffsetDateTime;

/**
 * Closed set of scheduling event payloads, each an immutable value class with public final fields.
 * ErrorReporter checks the concrete subclass to choose a task name and builds its message from
 * these fields. Adding a subclass needs a matching branch there, otherwise reportError throws
 * NoWhenBranchMatchedException.
 */
public abstract class AnalyticsEvent {

    /**
     * Consultation booking, identified by member and coach, with a start time and session length
     * but no inventory count.
     */
    public static final class BookFitnessConsultation extends AnalyticsEvent {
        public final long memberId;
        public final long coachId;
        public final OffsetDateTime startDate;
        public final Duration sessionDuration;

        public BookFitnessConsultation(long memberId, long coachId, OffsetDateTime startDate, Duration sessionDuration) {
            this.memberId = memberId;
            this.coachId = coachId;
            this.startDate = startDate;
            this.sessionDuration = sessionDuration;
        }
    }

    /**
     * Personal training booking, which also carries the member's remaining session inventory for
     * the report message.
     */
    public static final class BookPersonalTraining extends AnalyticsEvent {
        public final long memberId;
        public final long coachId;
        public final OffsetDateTime startDate;
        public final int remainingInventory;
        public final Duration sessionDuration;

        public BookPersonalTraining(long memberId, long coachId, OffsetDateTime startDate, int remainingInventory, Duration sessionDuration) {
            this.memberId = memberId;
            this.coachId = coachId;
            this.startDate = startDate;
            this.remainingInventory = remainingInventory;
            this.sessionDuration = sessionDuration;
        }
    }

    /**
     * Group session booking, identified by a string session id instead of a coach, with the
     * remaining inventory count.
     */
    public static final class BookGroupSession extends AnalyticsEvent {
        public final long memberId;
        public final String sessionId;
        public final OffsetDateTime startDate;
        public final int remainingInventoryCount;

        public BookGroupSession(long memberId, String sessionId, OffsetDateTime startDate, int remainingInventoryCount) {
            this.memberId = memberId;
            this.sessionId = sessionId;
            this.startDate = startDate;
            this.remainingInventoryCount = remainingInventoryCount;

        }
    }

    /**
     * Cancellation of an individual appointment, keyed by a string id and holding only its start
     * time.
     */
    public static final class CancelAppointment extends AnalyticsEvent {
        public final long memberId;
        public final String appointmentId;
        public final OffsetDateTime startDate;

        public CancelAppointment(long memberId, String appointmentId, OffsetDateTime startDate) {
            this.memberId = memberId;
            this.appointmentId = appointmentId;
            this.startDate = startDate;

        }
    }

    /**
     * Group session cancellation, the only event that carries both a start and an end time.
     */
    public static final class CancelGroupSession extends AnalyticsEvent {
        public final long memberId;
        public final String sessionId;
        public final OffsetDateTime startDate;
        public final OffsetDateTime endDate;

        public CancelGroupSession(long memberId, String sessionId, OffsetDateTime startDate, OffsetDateTime endDate) {
            this.memberId = memberId;
            this.sessionId = sessionId;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }
}
