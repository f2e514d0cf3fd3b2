package app.injection.service;

import com.quanebex.userapp.modules.mediadownload.MediaDownloadService;

import app.media.BaseMediaService;
import app.provider.ValueProvider;
import cu.h_2;

/**
 * Service base that injects itself in onCreate before the superclass runs its own setup.
 */
public abstract class MediaDownloadServiceBase extends BaseMediaService implements ValueProvider {
	public final Object componentLock = new Object();
	/**
	 * Volatile so the double-checked creation below publishes a fully built manager to other
	 * threads.
	 */
	public volatile h_2 generatedComponentManager;
	public boolean injected = false;

	@Override
	public final Object getComponent() {
		// Double-checked locking: the unlocked read skips the lock once the manager exists, and
		// the locked read stops two threads from both building one.
		if (this.generatedComponentManager == null) {
			synchronized (this.componentLock) {
				if (this.generatedComponentManager == null) {
					this.generatedComponentManager = new h_2(this);
				}
			}
		}
		return this.generatedComponentManager.c();
	}

	@Override
	public final void onCreate() {
		// Injects before super.onCreate, so fields are filled when the base media service starts.
		if (!this.injected) {
			this.injected = true;
			((MediaDownloadServiceInjector) getComponent()).inject((MediaDownloadService) this);
		}
		super.onCreate();
	}
}
