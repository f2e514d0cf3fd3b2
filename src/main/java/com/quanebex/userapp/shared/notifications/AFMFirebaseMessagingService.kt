/*
 * Handles incoming push messages and token changes. Every message is logged and tracked through
 * analytics first. Messages with content-available "1" name a command that is looked up in the
 * command registry and run on the injected scope. Other messages read caller and room names from
 * the "seb-data" JSON and post an incoming video call notification, but only if a user is cached
 * or can be refreshed. A new token is sent to the server only when the app may post notifications.
 */
package com.quanebex.userapp.shared.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.os.bundleOf
import app.notification.HiltAFMFirebaseMessagingService
import app.notification.PushNotificationManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.video.VideoChatNotificationBuilder
import com.quanebex.userapp.shared.video.VideoChatsUtil
import com.google.firebase.messaging.RemoteMessage
import command.CommandRegistry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import org.json.JSONObject
import permission.hasPermission

class AFMFirebaseMessagingService : HiltAFMFirebaseMessagingService() {
    lateinit var userService: UserService
    lateinit var analytics: IAnalytics
    lateinit var commandRegistry: CommandRegistry
    lateinit var scope: CoroutineScope
    lateinit var coroutineContext: CoroutineDispatcher
    lateinit var notificationRepository: PushNotificationManager

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        AppLogger.d("Received FCM: ${message.data}")
        analytics.trackEventWithData(
            IAnalytics.PushNotificationReceived, message.data
        )
        // Silent pushes carry a command instead of visible content. If the "command" value is
        // missing or has no entry in the registry, the chain gives null and nothing runs.
        if (message.data["content-available"] == "1") {
            AppLogger.d("Received silent push notification")
            message.data["command"]?.lowercase()?.let {
                commandRegistry.commands[it]
            }?.let {
                AppLogger.d("Received command ${it::class.simpleName} from silent notification")
                // The launch lets onMessageReceived return at once. Exceptions thrown by the
                // command are caught inside the coroutine and logged.
                scope.launch {
                    try {
                        it.execute()
                    } catch (e: Exception) {
                        AppLogger.e("Command ${it::class.simpleName} failed to execute", e)
                    }
                }
            }
        } else {
            // runBlocking holds the messaging thread while refreshUser runs, and only when no user
            // is cached. If there is still no user, the call is skipped and "no user" is logged.
            try {
                (userService.userFlow.value ?: runBlocking { userService.refreshUser() })?.let {
                    val callerInfo =
                        message.data["seb-data"]?.let {
                            JSONObject(it)
                        }
                    // getString throws a JSONException when a key is absent, and the outer catch
                    // logs it. So the null check below only covers a missing "seb-data" entry.
                    val callerName =
                        callerInfo?.getString("callerName")
                    val roomName = callerInfo?.getString("roomName")

                    if (callerName != null && roomName != null) {
                        val extras = bundleOf(
                            "callerName" to callerName,
                            "roomName" to roomName
                        )

                        val notification = VideoChatNotificationBuilder.buildNotification(
                            applicationContext,
                            VideoChatsUtil.NotificationParams(
                                VideoChatsUtil.NotificationParams.State.INCOMING,
                                extras
                            )
                        )

                        // Using the fixed id 9998 means a newer incoming call notification
                        // replaces one still shown.
                        AppLogger.d("Creating Video Chat Notification")
                        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .notify(9998, notification)
                    }
                } ?: AppLogger.d("No call because there is no user")
            } catch (e: Exception) {
                AppLogger.e("JSON parse error. Received FCM: ${message.data}", e)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.d("FCM token was changed")

        // Below Android 13 (TIRAMISU) the token is always sent. From Android 13 on, it is sent
        // only once POST_NOTIFICATIONS has been granted.
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            hasPermission(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // The upload runs in a new scope on the injected dispatcher, and no handle to it is
            // kept.
            CoroutineScope(coroutineContext).launch {
                notificationRepository.sendTokenToServer()
            }
        }
    }
}
