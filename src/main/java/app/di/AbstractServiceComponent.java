/*
 * Abstract service-level component type that joins the service component marker with the injectors
 * for the media download and messaging services.
 */
package app.di;

import app.injection.service.MediaDownloadServiceInjector;
import app.notification.AFMFirebaseMessagingServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AbstractServiceComponent implements MediaDownloadServiceInjector, AFMFirebaseMessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
