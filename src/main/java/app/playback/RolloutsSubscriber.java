/*
 * When the provider delivers, takes the rollouts registrar from it, registers it, and writes a
 * debug log line if that level is enabled for the tag. As a listener event it only null-checks the
 * listener.
 */
package app.playback;

import android.util.Log;

public final class RolloutsSubscriber implements util.ListenerSet.Event, media.MediaHelper.Callback,
        callbacks.Callback.Listener, tasks.TaskRunner.Listener {
    public final Object subject;

    public RolloutsSubscriber(Object subject) {
        this.subject = subject;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEventListener) obj).getClass();
    }

    @Override
    public final void onResult(inject.Provider provider) {
        remoteconfig.RolloutsRegistrar registrar = (remoteconfig.RolloutsRegistrar) provider.get();
        registrar.register();
        // Level 3 is Log.DEBUG, so the message is written only when debug output is enabled for
        // that tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }
}
