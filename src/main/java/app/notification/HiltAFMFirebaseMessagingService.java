/*
 * Base messaging service that injects its own dependencies when the framework creates it. onCreate
 * casts the lazily built component to the injector interface and injects this instance, cast to
 * AFMFirebaseMessagingService, before the superclass onCreate runs. generatedComponent builds the
 * component manager once under a lock and then returns that manager's component on every call.
 */
package app.notification;

import com.quanebex.userapp.shared.notifications.AFMFirebaseMessagingService;

import app.provider.ValueProvider;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class HiltAFMFirebaseMessagingService extends FirebaseMessagingService implements ValueProvider {
    public final Object lock = new Object();
    /**
     * Volatile, so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    public volatile ServiceComponentManager componentHolder;
    public boolean injected = false;

    @Override
    public final void onCreate() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated onCreate calls inject at most once.
            this.injected = true;
            ((AFMFirebaseMessagingServiceInjector) generatedComponent()).inject((AFMFirebaseMessagingService) this);
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component holder.
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }
}
