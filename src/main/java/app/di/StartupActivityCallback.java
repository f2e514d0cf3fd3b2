/*
 * Listener that injects the startup activity the first time a context becomes available. The
 * activity's own injected flag is set before the call, so later callbacks do nothing.
 */
package app.di;

import android.content.Context;

import com.quanebex.userapp.StartupActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class StartupActivityCallback implements OnContextAvailableListener {
    public final InjectableActivity startupActivity;

    public StartupActivityCallback(InjectableActivity startupActivity) {
        this.startupActivity = startupActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The cast requires the activity to be a StartupActivity, and its component must implement
        // StartupActivityInjector.
        if (!startupActivity.injected) {
            startupActivity.injected = true;
            ((StartupActivityInjector) startupActivity.generatedComponent()).injectStartupActivity((StartupActivity) startupActivity);
        }
    }
}
