package com.quanebex.userapp.shared.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

interface IAnalytics {
    // region Analytics Defaults companion
    companion object AnalyticsDefaults {
        /** Tracks [event] with the optional [map], always passing `false` as the flag. */
        fun logWithDefaults(analytics: IAnalytics, event: Event, map: Map<String, Any>? = null) {
            analytics.trackEventWithData(event, map, false)
        }
    }
    // endregion

    //region Screen properties
    @Serializable
    sealed class ScreenProps {
        /**
         * Subclasses of a sealed serializable class must also be marked Serializable.
         */
        @Serializable
        data class SupportSubcategoryProps(
            @bp.b_2("support_category") val supportCategory: String) :
            ScreenProps()
        @Serializable
        data class SupportChannelProps(@bp.b_2("support_channel") val supportChannel: String) :
            ScreenProps()
        @Serializable
        data class SelectedAccessTypeProps(
            @bp.b_2("preferred_confirm_type") val preferredConfirmType: String,
            @bp.b_2("preferred_access_location") val preferredAccessLocation: String) :
            ScreenProps()
    }
    //endregion

    //region Try Us Free
    enum class TryUsFreeRoute {
        @bp.b_2("Plan Tab") Plan
    }
    //endregion

    //region Video Calling
    @SerialName("Video Call Button Tapped")
    @Serializable
    data class VideoCallButtonTapped(
        @bp.b_2("video_call_button") val videoCallButton: String) :
        Event()

    /**
     * The SerialName string, not the class name, is what kotlinx.serialization writes for this
     * type, so renaming the class leaves serialized output unchanged, while editing the string
     * changes it.
     */
    @SerialName("Video Call Failed to Connect from App")
    @Serializable
    data class VideoCallFailed(
        @bp.b_2("error_state") val errorState: String) : Event()

    /**
     * A data object has no properties, so this event always serializes with no fields.
     */
    @SerialName("Video Call Answered")
    @Serializable
    data object VideoCallAnswered : Event()
    //endregion
}
