/*
 * Handles the supervisor's messages, each carrying a key in obj, while holding the shared
 * connections lock. Message 1 fires when a record still in state 3 got no connection callback in
 * time; it is logged and treated as a disconnect. Message 0 removes a record left with no clients,
 * unbinding it first if it was bound. Any other code returns false.
 */
package app.gms.support;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ConnectionHandlerCallback implements Handler.Callback {
   public final ClientSupervisor supervisor;

   public ConnectionHandlerCallback(ClientSupervisor supervisor) {
      this.supervisor = supervisor;
   }

   @Override
   public final boolean handleMessage(Message message) {
      int what = message.what;
      if (what != 0) {
         if (what != 1) {
            return false;
         }
         // what 1: the bind did not report back in time
         synchronized (this.supervisor.connections) {
            ClubProfile2 key = (ClubProfile2) message.obj;
            ServiceConnectionRecord record = (ServiceConnectionRecord) this.supervisor.connections.get(key);
            // Only a record still binding is timed out; a record already in state 1 or 2 is left
            // alone.
            if (record != null && record.state == 3) {
               Log.e("GmsClientSupervisor",
                     "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(key)),
                     new Exception());
               ComponentName componentName = record.componentName;
               // If no callback ever supplied a name, a placeholder ComponentName built from the
               // key's package is passed so clients receive a non-null name.
               if (componentName == null) {
                  String packageName = key.packageName;
                  AgreementHistory.checkNotNull(packageName);
                  componentName = new ComponentName(packageName, "unknown");
               }
               record.onServiceDisconnected(componentName);
            }
         }
         return true;
      }
      // what 0: release a connection that no longer has any clients
      synchronized (this.supervisor.connections) {
         ClubProfile2 key = (ClubProfile2) message.obj;
         ServiceConnectionRecord record = (ServiceConnectionRecord) this.supervisor.connections.get(key);
         // A client that registered after the message was posted keeps the record alive.
         if (record != null && record.connections.isEmpty()) {
            if (record.bound) {
               ClubProfile2 recordKey = record.key;
               // Drops any pending timeout before unbinding; state 2 then marks the record
               // disconnected.
               record.supervisor.handler.removeMessages(1, recordKey);
               ClientSupervisor owner = record.supervisor;
               owner.connectionTracker.unbindService(owner.context, record);
               record.bound = false;
               record.state = 2;
            }
            this.supervisor.connections.remove(key);
         }
      }
      return true;
   }
}
