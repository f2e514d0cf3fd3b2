/*
 * Subclasses inherit an onBind that returns null, which Android treats as refusing every bind
 * request.
 */
package app.media;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the media download service: a started service that offers no binding.
 */
public abstract class BaseMediaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
