/*
 * One ServiceConnection that the supervisor binds once per key and fans out to each client
 * connection in its map. bind sets state 3 and requests the bind; an accepted request schedules
 * timeout message 1 after bindTimeoutMs, a refused one reverts to state 2 and unbinds. The
 * connected and disconnected callbacks, under the supervisor's connections lock, cancel that
 * timeout, store or clear the binder and name, notify every client and set state 1 or 2.
 */
package app.gms.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

import tracking.ApiAvailability;

public final class ServiceConnectionRecord implements ServiceConnection, ConnectionRecordListener {
   public final ClubProfile2 key;
   /**
    * 1 means connected, 2 disconnected or idle, 3 a bind in progress.
    */
   public int state;
   public final HashMap connections;
   public boolean bound;
   public final ClientSupervisor supervisor;
   public IBinder binder;
   public ComponentName componentName;

   public ServiceConnectionRecord(ClientSupervisor supervisor, ClubProfile2 key) {
      this.supervisor = supervisor;
      this.key = key;
      this.connections = new HashMap();
      this.state = 2;
   }

   public final void bind(String clientName, Executor executor) {
      // Set before the request so a concurrent bindService sees the bind as pending.
      this.state = 3;
      StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
      // API 31+ flags launching the bind intent under StrictMode unless explicitly permitted
      if (Build.VERSION.SDK_INT >= 31) {
         StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
      }

      try {
         ClientSupervisor supervisor = this.supervisor;
         ApiAvailability tracker = supervisor.connectionTracker;
         Context context = supervisor.context;
         // The request result is stored in bound, which bindService returns and the release
         // message checks before unbinding.
         if (this.bound = tracker.bindService(context, clientName, this.key.createIntent(context), this, 4225, executor)) {
            // The timeout message carries the key so ConnectionHandlerCallback can find this
            // record; both connection callbacks remove it.
            Message message = this.supervisor.handler.obtainMessage(1, this.key);
            this.supervisor.handler.sendMessageDelayed(message, this.supervisor.bindTimeoutMs);
         } else {
            this.state = 2;

            // Unbinds after a refused bind; an IllegalArgumentException from it is swallowed so
            // bind still returns normally.
            try {
               ClientSupervisor owner = this.supervisor;
               owner.connectionTracker.unbindService(owner.context, this);
            } catch (IllegalArgumentException ignored) {
            }
         }
      } finally {
         // Restores the caller's VM policy even if binding throws.
         StrictMode.setVmPolicy(oldPolicy);
      }

   }

   @Override
   public final void onBindingDied(ComponentName name) {
      // A dead binding is handled exactly like a disconnect.
      this.onServiceDisconnected(name);
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      synchronized (this.supervisor.connections) {
         // The connection arrived, so the pending timeout is cancelled.
         this.supervisor.handler.removeMessages(1, this.key);
         this.binder = service;
         this.componentName = name;
         for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
            connection.onServiceConnected(name, service);
         }
         // Set after every client is notified; bindService holds the same lock, so it never sees
         // state 1 with clients only partly told.
         this.state = 1;
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      synchronized (this.supervisor.connections) {
         this.supervisor.handler.removeMessages(1, this.key);
         this.binder = null;
         // The name is kept while the binder is cleared, so a later timeout can report it instead
         // of a placeholder.
         this.componentName = name;
         for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
            connection.onServiceDisconnected(name);
         }
         this.state = 2;
      }
   }
}
