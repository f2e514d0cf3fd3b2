/*
 * Reacts to a broadcast only when its action string is exactly "Decline", and then only cancels
 * notification 9998 through NotificationManagerCompat. Every other action is ignored.
 */
package com.quanebex.userapp.shared.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

/**
 * Takes the Decline action of the incoming call notification, so declining never opens the call
 * screen: the ringing notification (id 9998) is removed, as DeclineVideoCallAction does on screen.
 */
class VideoChatReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "Decline") {
            NotificationManagerCompat.from(context).cancel(9998)
        }
    }
}
