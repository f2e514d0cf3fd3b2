/*
 * Holds a ConnectionFailedListener host so it can be passed where BaseClient expects its
 * AttendeeCompanion type.
 */
package app.gms.support;

import api.ConnectionFailedListener;

public final class ApiCallbackWrapper implements BaseClient.AttendeeCompanion {
   public final ConnectionFailedListener host;

   public ApiCallbackWrapper(ConnectionFailedListener host) {
      this.host = host;
   }
}
