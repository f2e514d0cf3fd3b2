/*
 * Implemented by the service component; MediaDownloadServiceBase.onCreate casts to it to inject.
 */
package app.injection.service;

import com.quanebex.userapp.modules.mediadownload.MediaDownloadService;

public interface MediaDownloadServiceInjector {
	void inject(MediaDownloadService aMediaDownloadService);
}
