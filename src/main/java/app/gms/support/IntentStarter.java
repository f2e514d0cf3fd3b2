/*
 * Launches the stored intent through the ActivityHost with the fixed request code 2 when run; a
 * null intent makes run do nothing.
 */
package app.gms.support;

import android.content.Intent;

import api.ActivityHost;

public final class IntentStarter extends Amenity {
   public final Intent intent;
   public final ActivityHost host;

   public IntentStarter(Intent intent, ActivityHost host) {
      this.intent = intent;
      this.host = host;
   }

   @Override
   public final void run() {
      Intent intent = this.intent;
      if (intent != null) {
         this.host.startActivityForResult(intent, 2);
      }

   }
}
