/*
 * Reports a failed IntentSender launch back to the result registry. run wraps the
 * SendIntentException in an Intent carrying the intent-sender request action and passes it,
 * together with the stored request code, to registry.a.
 */
package app.support;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity;

public final class IntentSenderRunnable implements Runnable {
   public final IntentSender.SendIntentException exception;
   public final ComponentActivity.g registry;
   public final int requestCode;

   public IntentSenderRunnable(ComponentActivity.g registry, int requestCode, IntentSender.SendIntentException exception) {
      this.registry = registry;
      this.requestCode = requestCode;
      this.exception = exception;
   }

   @Override
   public final void run() {
      Intent intent = (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
      // Result code 0 equals Activity.RESULT_CANCELED.
      this.registry.a(this.requestCode, 0, intent);
   }
}
