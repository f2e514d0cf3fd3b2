/*
 * Push handler that renders CleverTap messages and declines everything else, including new tokens.
 */
package push

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.interfaces.NotificationHandler

/** Shows the CleverTap pushes the app receives; other messages are left to their own senders. */
class AppNotificationHandler : NotificationHandler {
    override fun onMessageReceived(context: Context, extras: Bundle, pushType: String): Boolean {
        // Returning false tells the caller that this handler took no action on the message.
        if (!CleverTapAPI.getNotificationInfo(extras).fromCleverTap) return false
        CleverTapAPI.createNotification(context, extras)
        return true
    }

    override fun onNewToken(context: Context, token: String, pushType: String): Boolean = false
}
