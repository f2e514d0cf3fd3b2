package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

public final class NotificationChannels {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationChannels(NotificationManager notificationManager, Context context) {
        this.notificationManager = notificationManager;
        this.context = context;
    }

    /**
     * Resolves the channel name from a string resource; CleverTap queues the creation on its
     * background executor and logs when no instance is found.
     */
    public final void createNotificationChannel(int channelNameRes, String channelId) {
        Context ctx = this.context;
        String channelName = ctx.getString(channelNameRes);
        CleverTapAPI.createNotificationChannel(ctx, channelId, channelName, "",
                NotificationManager.IMPORTANCE_DEFAULT, true);
    }

}
