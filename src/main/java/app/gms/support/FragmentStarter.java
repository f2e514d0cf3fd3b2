/*
 * Launches the stored intent for a result from the held Fragment, using the stored request code,
 * when run; a null intent makes run do nothing.
 */
package app.gms.support;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FragmentStarter extends Amenity {
   public final Intent intent;
   public final Fragment fragment;
   public final int requestCode;

   public FragmentStarter(Fragment fragment, Intent intent, int requestCode) {
      this.intent = intent;
      this.fragment = fragment;
      this.requestCode = requestCode;
   }

   @Override
   public final void run() {
      Intent intent = this.intent;
      if (intent != null) {
         this.fragment.startActivityForResult(intent, this.requestCode);
      }

   }
}
