package com.quanebex.userapp.shared.analytics

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

/**
 * The nested types are the event and screen payloads. AnalyticsDefaults.logWithDefaults is a
 * member extension, so it resolves only inside an AnalyticsDefaults implementation or a with(...)
 * block on one.
 */
interface IAnalytics {

    /**
     * Defines some helpful analytics logging defaults.
     */
    interface AnalyticsDefaults {

        /**
         * Default method for logging an analytics event. By default, it
         * sends no data and does not ask for immediate tracking.
         */
        fun IAnalytics.logWithDefaults(event: Event, data: Map<String, Any>? = null) =
            trackEventWithData(event, data, false)
    }
    @Serializable
    sealed class ScreenProps {

        @Serializable
        data class DigitalKeyProps(
            @SerializedName("key_flow") val keyFlow: String
        ) : ScreenProps()

        @Serializable
        data class EVoltScanResultsProps(
            @SerializedName("scan_date") val scanDate: String
        ) : ScreenProps()

        data class GroupSessionConfirmationProps(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("session_name") val sessionName: String,
            @SerializedName("session_duration") val sessionDuration: Int,
            @SerializedName("session_date") @JsonAdapter(SessionDateSerializerGson::class) val sessionDate: OffsetDateTime?,
            @SerializedName("session_time") @JsonAdapter(SessionTimeSerializerGson::class) val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") val sessionLocation: String,
            @SerializedName("spots_left") val spotsLeft: Int,
            @SerializedName("is_waitlisted") val isWaitlisted: Boolean?,
            @SerializedName("waitlist_count") val waitlistCount: Int?,
            @SerializedName("on_waitlist") val onWaitlist: Boolean?,
        ) : ScreenProps()

        @Serializable
        data class NotOfferedProps(
            @Required @SerializedName("calendar_empty") val calendarEmpty: Boolean = false,
        ) : ScreenProps()

        @Serializable
        data class ScheduleConsultationProps(
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long
        ) : ScreenProps()

        @Serializable
        data class SchedulePersonalTrainingProps(
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long
        ) : ScreenProps()
    }
    /**
     * The numbers in the group comments are the ordinals, from CheckIn = 0 through DigitalKey =
     * 15. Inserting or reordering an entry shifts every later ordinal, and those comments must be
     * updated to match.
     */
    enum class Screen {
        // (0-2) CHECK-IN
        CheckIn,
        CheckInPostAcceptBonus,
        NotOffered,

        // (3-4) CHECK-IN MODALITIES
        CheckInAdditionalFingerOption,
        CheckInPreferenceChanged,

        // (5-6) EVOLT
        EVoltBleAccessRequired,
        EVoltBluetoothDisabled,

        // (7) EVOLT SCAN RESULTS
        EVoltScanResults,

        // (8) PERSONAL TRAINING
        NoAvailableSchedule,

        // (9-14) TRAINING
        ScheduleConsultation,
        ScheduleConsultationConfirmation,

        SchedulePersonalTraining,
        SchedulePersonalTrainingConfirmation,
        ScheduleGroupTraining,
        ScheduleGroupTrainingConfirmation,

        // (15) DIGITAL KEY
        DigitalKey,
    }
    /**
     * Event is abstract, not sealed, so subclasses can be declared elsewhere. A `when` over Event
     * therefore always needs an else branch.
     */
    abstract class Event {

        @Serializable
        data class E_Volt_Benefit(
            @SerializedName("coach_id") val coachId: Int
        ) : Event()

        /**
         * Unlike GroupSessionConfirmationProps, sessionTime and sessionDate are non-null here.
         * isWaitlisted is also non-null, so each of these must be known before the event is built.
         */
        data class Group_Session_Schedule_Selected(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("session_name") val sessionName: String,
            @SerializedName("session_duration") val sessionDuration: Int,
            @SerializedName("session_time") @JsonAdapter(SessionTimeSerializerGson::class) val sessionTime: OffsetDateTime,
            @SerializedName("session_date") @JsonAdapter(SessionDateSerializerGson::class) val sessionDate: OffsetDateTime,
            @SerializedName("session_location") val sessionLocation: String,
            @SerializedName("spots_left") val spotsLeft: Int,
            @SerializedName("is_waitlisted") val isWaitlisted: Boolean,
            @SerializedName("waitlist_count") val waitlistCount: Int?,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        data class Group_Session_Confirmed(
            @SerializedName("training_type") val trainingType: String = "Group Training",
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("coach_id") val coachId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        /**
         * The Kotlin names say trainer, but the keys stay coach_name and coach_id. The
         * personal-training events therefore share keys with the group-session events.
         */
        data class Personal_Training_Schedule_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        data class Personal_Training_Schedule_In_Person_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long
        ) : Event()

        data class Personal_Training_Schedule_Virtual_Selected(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id")  val trainerId: Long
        ) : Event()

        data class Personal_Training_Confirmed(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id") val trainerId: Long,
            @SerializedName("has_packages") val hasPackages: Boolean
        ) : Event()

        data class Personal_Training_Packages_Viewed(
            @SerializedName("training_type") val trainingType: String = "Personal Training",
            @SerializedName("coach_name") val trainerName: String,
            @SerializedName("coach_id") val trainerId: Long
        ) : Event()

        /**
         * A data object carries no payload, and its toString() is just the object name.
         */
        data object Private_Training_Virtual_Selected : Event()
        data object Private_Training_Virtual_Viewed : Event()

        @Serializable
        data class View_Schedule_Consultation_Selected(
            @SerializedName("coach_id") val coach_id: Int,
            @SerializedName("coach_name") val coach_name: String
        ) : Event()

        /**
         * appointment_start_time is a bare Long with no zone of its own. The timezone string is
         * sent alongside it so the moment can be read in the member's local time.
         */
        @Serializable
        data class Schedule_Consultation_Confirmed(
            @SerializedName("coach_id") val coach_id: Int,
            @SerializedName("coach_name") val coach_name: String,
            @SerializedName("appointment_start_time") val appointment_start_time: Long,
            @SerializedName("timezone") val timezone: String
        ) : Event()

        // Events that are not tied to an existing screen.
        data object StartTrainingSelected : Event()
        data object MyTrainerSelected : Event()

        @Serializable
        data class DisplayTrainerScheduleSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()
        @Serializable
        data class DisplayTrainerContactSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()
        @Serializable
        data class DisplayTrainerPromoSelected(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
            @SerializedName("promo_name") val promoName: String,
        ) : Event()
        @Serializable
        data class Trainer_Select_Confirmed(
            @SerializedName("coach_id") val coachId: Int,
            @SerializedName("coach_name") val coachName: String,
        ) : Event()

        data object ZeroBalanceSelected : Event()

        // EVOLT EVENTS
        data object BleAccessRequired : Event()
        data object ScanResultsFound : Event()
        data object EvoltDeviceFound : Event()
        data object EvoltConnected : Event()
        data object EvoltDisconnected : Event()
        data object EvoltAuthenticated : Event()

        // DIGITAL KEY EVENTS
        data object DigitalKeySetupSuccess : Event()
        data object DigitalKeySetupLaunch : Event()
        data object DigitalKeySetupPresented : Event()

        // ERROR EVENT
        @Serializable
        data class CrashReport(
            @SerializedName("error_description") val error: String?
        ) : Event()
    }
}
