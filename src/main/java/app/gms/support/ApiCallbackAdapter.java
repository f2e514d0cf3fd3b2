/*
 * Holds a ConnectionCallbacks host so it can be passed where BaseClient expects its
 * AttendeeSerializer type.
 */
package app.gms.support;

import api.ConnectionCallbacks;

public final class ApiCallbackAdapter implements BaseClient.AttendeeSerializer {
   public final ConnectionCallbacks host;

   public ApiCallbackAdapter(ConnectionCallbacks host) {
      this.host = host;
   }
}
