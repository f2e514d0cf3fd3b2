/*
 * Injects the two service classes from the application component. The media download service gets
 * only its download manager. The messaging service gets user service, analytics, command handler,
 * IO scope, the IO dispatcher and a push notification manager.
 */
package app.di;

import com.quanebex.userapp.modules.mediadownload.MediaDownloadService;
import com.quanebex.userapp.shared.notifications.AFMFirebaseMessagingService;

import coroutines.CoroutineDispatchers;
import dagger.hilt.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ServiceInjector extends AbstractServiceComponent {
    public final AppComponent appComponent;

    public ServiceInjector(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(final MediaDownloadService arg0) {
        arg0.downloadManager = appComponent.downloadService.get();
    }

    @Override
    public void inject(final AFMFirebaseMessagingService arg0) {
        arg0.userService = appComponent.userService.get();
        arg0.analytics = appComponent.analytics.get();
        arg0.commandRegistry = appComponent.logsCommandHandler.get();
        arg0.scope = appComponent.ioScope.get();
        // The dispatcher comes from a static field, not a provider. checkNotNull throws if it is
        // null; otherwise it is stored as the service's coroutine context.
        final CoroutineDispatcher dispatcher = CoroutineDispatchers.ioDispatcher;
        Preconditions.checkNotNull(dispatcher);
        arg0.coroutineContext = dispatcher;
        // Built by a component method on each injection rather than taken from a provider.
        arg0.notificationRepository = appComponent.createPushNotificationManager();
    }
}
