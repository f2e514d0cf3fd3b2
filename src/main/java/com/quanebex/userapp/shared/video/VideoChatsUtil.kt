package com.quanebex.userapp.shared.video

import android.os.Bundle

import com.quanebex.userapp.R

object VideoChatsUtil {

    /**
     * Parameters of a video chat notification, read from an extras bundle
     */
    data class NotificationParams(
        val state: State,
        val bundle: Bundle,
    ) {
        /**
         * This is null when the bundle has no "callerName", and the title format then receives
         * null.
         */
        val callerName = bundle.getString("callerName")
        val titleResId = R.string.coach_chat_video_call_from

        /**
         * Each channelId must match an id that VideoChatNotificationBuilder creates. An unknown id
         * posts to a channel that does not exist.
         */
        enum class State(val channelId: String) {
            /**
             * Incoming call
             */
            INCOMING("incoming_video_call"),

            /**
             * Ongoing Call showing a Disconnect button
             */
            ONGOING("ongoing_video_call")
        }
    }
}
