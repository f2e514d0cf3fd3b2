/*
 * Reacts only to ON_RESUME events of the observed lifecycle: when runOnResume is true it reloads
 * the web view navigator, otherwise it runs the supplied action, so exactly one of the two happens
 * on each resume.
 */
package app.nav.args;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.accompanist.web.WebViewNavigator;

public final class LifecycleNavigatorObserver implements LifecycleEventObserver {
    public LifecycleNavigatorObserver(boolean runOnResume, WebViewNavigator webViewNavigator, kotlin.jvm.functions.Function0 function0) {
        this.runOnResume = runOnResume;
        this.navigator = webViewNavigator;
        this.onResumeAction = function0;
    }

    public final WebViewNavigator navigator;
    public final kotlin.jvm.functions.Function0 onResumeAction;
    public final boolean runOnResume;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_RESUME) {
            if (this.runOnResume) {
                this.navigator.reload();
            } else {
                this.onResumeAction.invoke();
            }
        }
    }
}
