/*
 * Posts a real notification under Robolectric, hands PushNotificationManager a tap intent, and
 * counts what stays active. This shows when a tap cancels its notification.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import api.ApiCallAdapterFactory
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.RetrofitApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushNotificationManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    /**
     * Each call reposts id 7, so every case starts with exactly one active notification, whatever
     * the previous case left.
     */
    private fun shownAfterTap(vararg extras: Pair<String, Any>): Int {
        // Posting under a channel id needs that channel to exist first.
        notifications.createNotificationChannel(NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT))
        notifications.notify(7, Notification.Builder(context, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val intent = Intent().apply {
            putExtra("unused", true)
            // putExtra has separate Int and String overloads, so each value is cast to pick one.
            extras.forEach { (key, value) -> if (value is Int) putExtra(key, value) else putExtra(key, value as String) }
        }
        // The manager needs an ApiProvider, so one is built against a test base URL with plain
        // converters.
        val api = ApiProvider(RetrofitApi.ApiConfig(OkHttpClient(), "https://api.test/"), ApiCallAdapterFactory(),
            MoshiConverterFactory.create(), MoshiConverterFactory.create())
        PushNotificationManager(context, context.getSharedPreferences("p", 0), api).cancelNotificationFromIntent(intent)
        return notifications.activeNotifications.size
    }

    @Test
    fun aTappedActionCancelsItsNotificationUnlessToldToStay() {
        // Without actionId the notification stays, and with one it is cancelled via notificationId
        // 7. A pt_dismiss_on_click extra set to false keeps it.
        assertEquals(1, shownAfterTap("notificationId" to 7))
        assertEquals(0, shownAfterTap("actionId" to "open", "notificationId" to 7))
        assertEquals(1, shownAfterTap("actionId" to "open", "notificationId" to 7, "pt_dismiss_on_click" to "false"))
    }
}
