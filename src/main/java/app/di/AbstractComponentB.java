package app.di;

import app.injection.service.MediaDownloadServiceInjector;
import push.NotificationInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups the injector interfaces for media download services and notifications.
 */
public abstract class AbstractComponentB implements MediaDownloadServiceInjector, NotificationInjector, ServiceComponent, GeneratedComponent {
}
