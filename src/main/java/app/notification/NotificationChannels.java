package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import java.util.HashMap;
import java.util.Iterator;

import executors.TaskExecutorFactory;

import support.ChannelCreationTask;

public final class NotificationChannels {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationChannels(NotificationManager notificationManager, Context context) {
        this.notificationManager = notificationManager;
        this.context = context;
    }

    /**
     * Resolves the channel name from a string resource and queues creation on a background
     * executor. It logs and returns when no instance is found.
     */
    public final void createNotificationChannel(int channelNameRes, String channelId) {
        Context ctx = this.context;
        String channelName = ctx.getString(channelNameRes);
        CleverTapAPI instance = CleverTapAPI.g(ctx, null);
        if (instance == null) {
            // Fall back to the first available registered instance.
            HashMap<String, CleverTapAPI> map = CleverTapAPI.e;
            if (map != null && !map.isEmpty()) {
                Iterator<String> it = CleverTapAPI.e.keySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        String key = it.next();
                        CleverTapAPI api = CleverTapAPI.e.get(key);
                        // Null entries are skipped. The first non-null value in HashMap key order
                        // is used, and that order is unspecified.
                        if (api != null) {
                            instance = api;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        // This is reached both when the direct lookup and the fallback find nothing.
        if (instance == null) {
            com.clevertap.android.sdk.a_2.j("No CleverTap Instance found in CleverTapAPI#createNotificatonChannel");
        } else {
            // Only scheduling failures are caught here. Errors go to instance.f().p and are not
            // rethrown; channel creation itself runs later, off this thread.
            try {
                TaskExecutorFactory pushProviders = TaskExecutorFactory.forConfig(instance.b.a);
                pushProviders.backgroundExecutor().execute("createNotificationChannel",
                        new ChannelCreationTask(ctx, channelId, channelName, instance));
            } catch (Throwable t) {
                instance.f().p(instance.d(), "Failure creating Notification Channel", t);
            }
        }
    }

}
