/*
 * Keeps the device's push token registered with the backend and dismisses notifications opened
 * from an intent. sendTokenToServer reads the FCM token from the default CleverTap instance and
 * returns early when it equals the token saved in SharedPreferences; otherwise it registers the
 * token and saves it if that succeeds. clearToken unregisters the saved token and deletes it, so a
 * later sendTokenToServer registers again. cancelNotificationFromIntent uses only the intent
 * extras and shares no state with the token methods.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.NotificationRegistrationRequest
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.PushConstants
import z10.AppLogger

class PushNotificationManager(
        val context: Context,
        val preferences: SharedPreferences,
        val apiProvider: ApiProvider
) {

    /**
     * Cancels a notification using data encapsulated in the intent supplied. Does nothing unless the intent
     * carries extra fields.
     */
    fun cancelNotificationFromIntent(intent: Intent?) {
        intent?.extras?.let { extras ->
            var autoCancel = true
            // Stays -1 unless the extras carry an actionId, so notifications without one are never
            // cancelled here.
            var notificationId = -1
            val actionId: String? = extras.getString("actionId")
            actionId?.let {
                autoCancel = extras.getBoolean("autoCancel", true)
                notificationId = extras.getInt("notificationId", -1)
            }
            val dismissOnClick = intent.extras?.getString("pt_dismiss_on_click", "")
            // Example: actionId present, autoCancel absent so true, notificationId 7, no
            // pt_dismiss_on_click value, so notification 7 is cancelled; any non-empty
            // pt_dismiss_on_click leaves it shown.
            if (autoCancel && notificationId > -1 && dismissOnClick.isNullOrEmpty()) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                        notificationId
                )
            }
        }
    }

    suspend fun sendTokenToServer() {
        val notificationToken = preferences.getString(NOTIFICATION_TOKEN_PREFS_KEY, null)

        // The token is fetched again for the comparison, the log line and the request, so these
        // values come from separate calls.
        if (notificationToken != null && notificationToken.isNotEmpty() && notificationToken == getCleverTapToken()) {
            AppLogger.eLogger.e("NotificationService. the token hasn't changed. \n savedtoken: $notificationToken \n newtoken: ${getCleverTapToken()}")
            return
        }
        AppLogger.eLogger.e("NotificationService. a new token was sent to the server.")
        // deviceId carries the push token, which is null when CleverTap yields no token.
        val notificationDto = NotificationRegistrationRequest(appVersion = "2.9.2", deviceId = getCleverTapToken())
        // On any non-Success result nothing is saved, so the next call tries to register again.
        if (apiProvider.notifications.value.register(notificationDto) !is ApiResult.Success) {
            return
        }

        // The token is stored only after the register call succeeds, so the next call compares
        // against this value.
        preferences.edit()
                .putString(NOTIFICATION_TOKEN_PREFS_KEY, notificationDto.deviceId)
                .apply()
    }

    suspend fun clearToken() {
        // Unregister runs only when a token was saved, and the key is removed whatever that call
        // returns.
        preferences.getString(NOTIFICATION_TOKEN_PREFS_KEY, null)?.let { apiProvider.notifications.value.unregister(it) }
        preferences.edit().remove(NOTIFICATION_TOKEN_PREFS_KEY).apply()
    }

    /**
     * Fetch FCM token
     */
    fun getCleverTapToken(): String? {
        // The safe call yields null when getDefaultInstance returns null.
        return CleverTapAPI.getDefaultInstance(context, null)?.getDevicePushToken(PushConstants.PushType.FCM)
    }

    companion object {
        const val NOTIFICATION_TOKEN_PREFS_KEY = "NOTIFICATION_TOKEN_PREFS_KEY"
    }

}
