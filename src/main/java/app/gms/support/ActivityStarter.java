/*
 * Launches the stored intent for a result from the held Activity, using the stored request code,
 * when run; a null intent makes run do nothing.
 */
package app.gms.support;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter extends Amenity {
   public final Intent intent;
   public final Activity activity;
   public final int requestCode;

   public ActivityStarter(int requestCode, Activity activity, Intent intent) {
      this.intent = intent;
      this.activity = activity;
      this.requestCode = requestCode;
   }

   @Override
   public final void run() {
      Intent intent = this.intent;
      if (intent != null) {
         this.activity.startActivityForResult(intent, this.requestCode);
      }

   }
}
