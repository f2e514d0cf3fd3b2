package com.quanebex.userapp.shared.analytics

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

interface IAnalytics {

    @Serializable
    sealed class ScreenProps {
        @Serializable
        data class AppointmentCancelationProps(
            @SerializedName("location") private val location: String,
        ) : ScreenProps()

        @Serializable
        data class AppointmentCancelationConfirmationProps(
            @SerializedName("session_type") private val sessionType: String,
        ) : ScreenProps()

        @Serializable
        data class CoachBioProps(
            @SerializedName("coach_name") private val coachName: String,
            @SerializedName("coach_id") private val coachId: Int,
            @SerializedName("coach_bio_context") private val coachBioContext: String,
        ) : ScreenProps()

        @Serializable
        data class CoachingHomeProps(
            @SerializedName("is_member") private val isMember: Boolean,
            @SerializedName("has_coach") private val hasCoach: Boolean,
            @SerializedName("club_has_fc") private val hasFC: Boolean,
            @SerializedName("club_has_pt") private val hasPT: Boolean,
            @SerializedName("club_has_gt") private val hasGT: Boolean,
        ) : ScreenProps() {
            /**
             * This constructor always sets is_member to true, so callers who omit membership get a
             * member screen. Non-members must use the primary constructor.
             */
            constructor(hasCoach: Boolean, hasFC: Boolean, hasPT: Boolean, hasGT: Boolean) :
                this(true, hasCoach, hasFC, hasPT, hasGT)
        }

        /**
         * session_date and session_time are both written from OffsetDateTime values, each shaped
         * by its own Gson adapter. With Gson's default settings, null fields are left out of the
         * output.
         */
        data class ClassDetailsProps(
            @SerializedName("training_type") private val trainingType: String,
            @SerializedName("coach_name") private val coachName: String?,
            @SerializedName("coach_id") private val coachId: Long?,
            @SerializedName("session_name") private val sessionName: String,
            @SerializedName("session_duration") private val sessionDuration: Int,
            @SerializedName("session_date")
            @JsonAdapter(SessionDateSerializerGson::class)
            private val sessionDate: OffsetDateTime?,
            @SerializedName("session_time")
            @JsonAdapter(SessionTimeSerializerGson::class)
            private val sessionTime: OffsetDateTime?,
            @SerializedName("session_location") private val sessionLocation: String,
            @SerializedName("spots_left") private val spotsLeft: Int?,
            /* Waitlist */
            @SerializedName("is_waitlisted") private val isWaitlisted: Boolean?,
            @SerializedName("waitlist_count") private val waitlistCount: Int?,
            @SerializedName("on_waitlist") private val onWaitlist: Boolean?,
        ) : ScreenProps()
    }
}
