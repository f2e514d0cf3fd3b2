package session

import android.app.NotificationManager

/** Session-wide system services; the notification settings screen reads channel states from it. */
class SessionStore(val notificationManager: NotificationManager)
