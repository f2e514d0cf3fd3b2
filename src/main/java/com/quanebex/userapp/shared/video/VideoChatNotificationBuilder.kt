package com.quanebex.userapp.shared.video

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.quanebex.userapp.R

/**
 * Builds the video chat notification.
 */
object VideoChatNotificationBuilder {

    /**
     * Builds a VideoChatNotification based on the arguments
     */
    fun buildNotification(
        context: Context,
        params: VideoChatsUtil.NotificationParams
    ): Notification {

        // Android keeps the sound and importance of an existing channel. Changes here only reach
        // fresh installs or channels that have been deleted.
        val incomingCallChannel = NotificationChannel(
            "incoming_video_call",
            context.getString(R.string.notification_channel_incoming_video_call),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
        }

        val videoCallChannel = NotificationChannel(
            "ongoing_video_call",
            context.getString(R.string.notification_channel_video_calls),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // The ongoing-call channel stays silent, so FLAG_INSISTENT has nothing to repeat
            // there.
            setSound(null, null)
        }

        // Creating a channel that already exists does nothing, so it is safe to call this on every
        // build.
        NotificationManagerCompat.from(context).createNotificationChannel(incomingCallChannel)
        NotificationManagerCompat.from(context).createNotificationChannel(videoCallChannel)

        // Create a generic PendingIntent that will be used for all cases
        val contentIntent = PendingIntent.getActivity(
            context,
            9998,
            Intent(context, VideoChatActivity::class.java).apply {
                putExtra("notificationTag", true)
                putExtra("isFullScreen", true)
                // This runs after the two extras above, so a bundle key with the same name
                // overrides them.
                putExtras(params.bundle)
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The state picks the channel, so incoming calls ring and ongoing calls stay silent.
        return NotificationCompat.Builder(context, params.state.channelId).apply {
            setContentIntent(contentIntent)
            setSmallIcon(R.drawable.ic_videocam)
            setContentTitle(context.getString(params.titleResId, params.callerName))
            setColor(ContextCompat.getColor(context, R.color.blurple))
            setShowWhen(true)
            setLocalOnly(true)
            setOngoing(true) // Make the notification ongoing
            setAutoCancel(false) // Notification won't disappear onClick
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_CALL)

            // Set the notification to behave like a call
            setFullScreenIntent(contentIntent, true)

            when (params.state) {
                VideoChatsUtil.NotificationParams.State.INCOMING -> {
                    addAction(createAction(context, "Connect", params))
                    addAction(createAction(context, "Decline", params))
                    // An unanswered incoming call is dismissed after 60 * 1000 = 60000 ms.
                    setTimeoutAfter(60 * 1000L)
                }
                else -> {
                    addAction(createAction(context, "Disconnect", params))
                }
            }
        }.build()
            .apply {
                // Set after build() because the builder exposes no setter for it. It repeats the
                // channel sound until the notification is cancelled.
                flags = flags or Notification.FLAG_INSISTENT
            }
    }

    /**
     * Creates a notification action
     *
     * @param action can be "Connect", "Decline" or "Disconnect"
     */
    fun createAction(
        context: Context,
        action: String,
        params: VideoChatsUtil.NotificationParams,
    ): NotificationCompat.Action {
        // Decline is sent to a receiver, so rejecting a call never opens the activity. The other
        // actions launch the activity.
        val intent = if (action == "Decline") {
            Intent(context, VideoChatReceiver::class.java)
        } else {
            Intent(context, VideoChatActivity::class.java)
        }.apply {
            setAction(action)
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("isFullScreen", false)
            putExtras(params.bundle)
        }

        // Every PendingIntent here uses request code 9998. They stay distinct only because their
        // action strings or target components differ. CANCEL_CURRENT invalidates an older Decline
        // intent, while UPDATE_CURRENT refreshes the extras of the existing one.
        val pendingIntent = if (action == "Decline") {
            PendingIntent.getBroadcast(
                context,
                9998,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                9998,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Any action string other than the three known ones gets an empty label.
        val actionLabel = when (action) {
            "Connect" -> context.getString(R.string.coach_chat_video_notification_accept)
            "Decline" -> context.getString(R.string.coach_chat_video_notification_decline)
            "Disconnect" -> context.getString(R.string.coach_chat_video_notification_disconnect)
            else -> ""
        }

        return NotificationCompat.Action.Builder(
            R.drawable.ic_videocam,
            actionLabel,
            pendingIntent
        ).build()
    }

}
