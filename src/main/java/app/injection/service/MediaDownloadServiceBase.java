/*
 * Injects the media download service once, on creation, through a service component manager that
 * is built lazily and shared by every caller of generatedComponent.
 */
package app.injection.service;

import com.quanebex.userapp.modules.mediadownload.MediaDownloadService;

import app.media.BaseMediaService;
import app.provider.ValueProvider;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class MediaDownloadServiceBase extends BaseMediaService implements ValueProvider<Object> {
	public final Object componentLock = new Object();
	public volatile ServiceComponentManager generatedComponentManager;
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		if (this.generatedComponentManager == null) {
			// Double-checked locking on the volatile field creates the manager at most once across
			// threads.
			synchronized (this.componentLock) {
				if (this.generatedComponentManager == null) {
					this.generatedComponentManager = new ServiceComponentManager(this);
				}
			}
		}
		return this.generatedComponentManager.generatedComponent();
	}

	@Override
	public final void onCreate() {
		// Injection runs before super.onCreate, so the base service's onCreate already sees the
		// injected fields.
		if (!this.injected) {
			this.injected = true;
			((MediaDownloadServiceInjector) generatedComponent()).inject((MediaDownloadService) this);
		}
		super.onCreate();
	}
}
