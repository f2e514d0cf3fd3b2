package com.quanebex.userapp.shared.analytics

import java.time.OffsetDateTime

interface IAnalytics {

    /** Tracks [event] with optional [data], leaving the trailing flag off. */
    object AnalyticsDefaults {
        @JvmStatic
        fun logWithDefaults(
            analytics: IAnalytics,
            event: Event,
            data: Map<String, Any?>? = null
        ) {
            // The trailing flag is always false here; data stays null when the caller leaves it
            // out.
            analytics.trackEventWithData(event, data, false)
        }
    }

    @h00.g_2
    sealed class Event {

        @h00.f_2("Connected Apps Added")
        data class BrireNoAdded(
            @bp.b_2("service_name") private val serviceName: String = "EVolt",
            @bp.b_2("authorized") private val authorized: Boolean,
        ) : Event()

        @h00.f_2("Group Training Canceled")
        data class GroupTrainingCanceled(
            @bp.b_2("coach_name") private val coachName: String,
            @bp.b_2("coach_id") private val coachId: Long,
            @bp.b_2("session_name") private val sessionName: String,
            @bp.b_2("session_duration") private val sessionDuration: Int,
            @bp.b_2("session_date")
            @bp.a_2(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @bp.b_2("session_time")
            @bp.a_2(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @bp.b_2("session_location") private val sessionLocation: String,
            @bp.b_2("training_type") private val trainingType: String?,
        ) : Event()

        @h00.f_2("Group Training Scheduled")
        data class GroupTrainingScheduled(
            @bp.b_2("coach_name") private val coachName: String,
            @bp.b_2("coach_id") private val coachId: Long,
            @bp.b_2("session_date")
            @bp.a_2(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @bp.b_2("session_time")
            @bp.a_2(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @bp.b_2("session_duration") private val sessionDuration: Int,
            @bp.b_2("session_location") private val sessionLocation: String,
        ) : Event()

        @h00.f_2("Guest Pass Completed")
        data object GuestPassCompleted : Event()

        @h00.f_2("Access Pass Skipped")
        class FlowEvent(
            @bp.b_2("key_flow")
            private val flow: String,
        ) : Event()

        @h00.f_2("Fitness Consultation Scheduled")
        data class FitnessConsultationScheduled(
            @bp.b_2("coach_name") private val coachName: String,
            @bp.b_2("coach_id") private val coachId: Long,
            @bp.b_2("session_date")
            @bp.a_2(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @bp.b_2("session_time")
            @bp.a_2(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @bp.b_2("session_duration") private val sessionDuration: Int,
            @bp.b_2("session_location") private val sessionLocation: String,
        ) : Event()

        @h00.f_2("Fitness Consultation Canceled")
        data class FitnessConsultationCanceled(
            @bp.b_2("coach_name") private val coachName: String,
            @bp.b_2("coach_id") private val coachId: Long,
            @bp.b_2("session_name") private val sessionName: String,
            @bp.b_2("session_duration") private val sessionDuration: Int,
            @bp.b_2("session_date")
            @bp.a_2(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @bp.b_2("session_time")
            @bp.a_2(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @bp.b_2("session_location") private val sessionLocation: String,
        ) : Event()

        @h00.f_2("Fitness Consultation Coach Selected")
        @h00.g_2
        data class FitnessConsultationCoach(
            @bp.b_2("coach_name") private val coachName: String,
            @bp.b_2("coach_id") private val coachId: Long,
            @bp.b_2("session_location") private val sessionLocation: String,
            @bp.b_2("is_available") private val isAvailable: Boolean,
        ) : Event() {

            // Parameters come in a different order from the primary constructor (coachId first),
            // and isAvailable is always true through this path.
            constructor(
                coachId: Long,
                coachName: String,
                sessionLocation: String
            ) : this(
                coachId = coachId,
                coachName = coachName,
                sessionLocation = sessionLocation,
                isAvailable = true
            )
        }

        @h00.f_2("Fitness Consultation No Availability")
        data object FitnessConsultationNoAvailability : Event() {

            class FitnessConsultationNoAvailabilityProperties(
                @bp.b_2("coach_name")
                private val coachName: String,
                @bp.b_2("coach_id")
                private val coachId: Long,
                @bp.b_2("club_id")
                private val clubId: String,
                @bp.b_2("date_selected")
                @bp.a_2(DateTimeUtcSerializerGson::class)
                private val dateSelected: OffsetDateTime,
            ) : Properties()
        }

        @h00.f_2("Group Training No Availability")
        data object GroupTrainingNoAvailability : Event() {

            class GroupTrainingNoAvailabilityProperties(
                @bp.b_2("date_selected")
                @bp.a_2(DateTimeUtcSerializerGson::class)
                private val dateSelected: OffsetDateTime,
                @bp.b_2("club_id")
                private val clubId: String,
            ) : Properties()
        }

        @h00.f_2("Busy Meter Day Selected")
        data class BusyMeterDaySelected(
            @bp.b_2("day_selected")
            private val daySelected: String,
        ) : Event()

        /**
         * This is a plain class as well, so equality is by identity rather than by emojiSelected.
         */
        @h00.f_2("Chat Reaction")
        class ChatReaction(
            @bp.b_2("emoji_selected")
            private val emojiSelected: String,
        ) : Event()

        @h00.f_2("Access Pass Add to Wallet Completed")
        data object AccessPassAddToWalletCompleted : Event() {

            class AccessPassAddToWalletCompletedProperties(
                @bp.b_2("key_flow")
                private val flow: String,
            ) : Properties()
        }

        @h00.g_2
        sealed class Properties
    }
}
