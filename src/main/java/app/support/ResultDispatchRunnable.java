/*
 * When run, delivers an immediately available result for a request code through the registry's
 * maps.
 */
package app.support;

import androidx.activity.ComponentActivity;

import contract.ActivityContract;

import handlers.ResultCallback;

public final class ResultDispatchRunnable implements Runnable {
   public final ComponentActivity.g registry;
   public final int requestCode;
   public final ActivityContract.ImmediateResult result;

   public ResultDispatchRunnable(ComponentActivity.g registry, int requestCode, ActivityContract.ImmediateResult result) {
      this.registry = registry;
      this.requestCode = requestCode;
      this.result = result;
   }

   @Override
   public final void run() {
      Object value = this.result.value;
      ComponentActivity.g registry = this.registry;
      String key = (String)registry.a.get(this.requestCode);
      // A request code with no key drops the value without any effect.
      if (key != null) {
         androidx.activity.result.a_2.a_3 entry = (androidx.activity.result.a_2.a_3)registry.e.get(key);
         // With no entry, or an entry without a callback, the value is parked in f under the key
         // and the key is removed from g.
         if ((entry != null ? entry.a : null) == null) {
            registry.g.remove(key);
            registry.f.put(key, value);
         } else {
            ResultCallback callback = entry.a;
            // The callback fires only if the key was still in d, so each entry in d delivers at
            // most once; otherwise the value is dropped.
            if (registry.d.remove(key)) {
               callback.onResult(value);
            }

         }
      }
   }
}
