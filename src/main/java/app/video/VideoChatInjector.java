/*
 * Performs one-time member injection for the video chat activity once its context becomes
 * available. The listener checks and then sets the activity's injected flag, and asks the
 * activity's generated component, cast to VideoChatMembersInjector, to inject.
 */
package app.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanebex.userapp.shared.video.VideoChatActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VideoChatInjector implements OnContextAvailableListener {

    public final InjectedActivity activity;

    public VideoChatInjector(InjectedActivity activity) {
        this.activity = activity;
    }

    // Injects the activity's members only once, the first time a context is available.
    @Override
    public void onContextAvailable(@NonNull Context context) {
        InjectedActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so any later callback skips injection.
            activity.injected = true;
            VideoChatMembersInjector injector = (VideoChatMembersInjector) activity.generatedComponent();
            VideoChatActivity videoChatActivity = (VideoChatActivity) activity;
            injector.injectMembers();
        }
    }
}
