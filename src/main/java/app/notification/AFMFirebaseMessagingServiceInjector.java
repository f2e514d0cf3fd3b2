/*
 * Lets the generated component inject dependencies into a messaging service instance.
 */
package app.notification;

import com.quanebex.userapp.shared.notifications.AFMFirebaseMessagingService;

public interface AFMFirebaseMessagingServiceInjector {
  void inject(AFMFirebaseMessagingService aFMFirebaseMessagingService);
}
