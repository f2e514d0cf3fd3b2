package app.di;

import app.injection.service.MediaDownloadServiceInjector;
import push.NotificationInjector;

/**
 * Groups the injector interfaces for media download services and notifications.
 */
public abstract class AbstractComponentB implements MediaDownloadServiceInjector, NotificationInjector, fu.a_2 {
}
