/*
 * Shares one service binding per key among many client connections. bindService looks up or
 * creates a ServiceConnectionRecord in the connections map under that map's lock, then binds,
 * tells a new client about an existing connection, or rebinds. The handler built here dispatches
 * to ConnectionHandlerCallback, which handles message 0 by dropping a record with no clients and
 * message 1 by timing out a pending bind; records post message 1 after bindTimeoutMs.
 */
package app.gms.support;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import ipc.MessageHandler;
import tracking.ApiAvailability;

public final class ClientSupervisor extends ActivityRetainedComponent {
   public final Context context;
   /**
    * Maps each key to its ServiceConnectionRecord; the same map is the lock shared with the
    * handler callback and the records.
    */
   public final HashMap connections = new HashMap();
   public volatile Executor defaultExecutor;
   public volatile MessageHandler handler;
   public final ApiAvailability connectionTracker;
   public final long defaultTimeoutMs;
   /**
    * 300000 ms, five minutes, is how long a record waits for its connection callback before
    * message 1 fires; defaultTimeoutMs is fixed at 5000 ms.
    */
   public final long bindTimeoutMs;

   public ClientSupervisor(Context context, Looper looper) {
      ConnectionHandlerCallback callback = new ConnectionHandlerCallback(this);
      this.context = context.getApplicationContext();
      MessageHandler messageHandler = new MessageHandler(looper, callback);
      Looper.getMainLooper();
      this.handler = messageHandler;
      this.connectionTracker = ApiAvailability.getInstance();
      this.defaultTimeoutMs = 5000L;
      this.bindTimeoutMs = 300000L;
      this.defaultExecutor = null;
   }

   @Override
   public final boolean bindService(ClubProfile2 key, Demographics connection, String clientName, Executor executor) {
      boolean bound;
      synchronized (this.connections) {
         ServiceConnectionRecord record = (ServiceConnectionRecord) this.connections.get(key);
         // A null executor falls back to defaultExecutor, which the constructor leaves null.
         if (executor == null) {
            executor = this.defaultExecutor;
         }

         if (record == null) {
            record = new ServiceConnectionRecord(this, key);
            record.connections.put(connection, connection);
            record.bind(clientName, executor);
            this.connections.put(key, record);
         } else {
            // Cancels a pending message 0 for this key so the record being reused is not released
            // under the new client.
            this.handler.removeMessages(0, key);
            if (record.connections.containsKey(connection)) {
               // Each connection object may be registered at most once per key.
               throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(key.toString()));
            }

            record.connections.put(connection, connection);
            int state = record.state;
            // State 1 means already connected, so the new client is told at once with the cached
            // name and binder; state 2 starts a fresh bind; state 3 leaves the client waiting for
            // the pending callback.
            if (state == 1) {
               connection.onServiceConnected(record.componentName, record.binder);
            } else if (state == 2) {
               record.bind(clientName, executor);
            }
         }

         bound = record.bound;
      }
      return bound;
   }
}
