/*
 * Bridges a status callback to a task. When status.c() is true it takes the pending result's
 * value, maps it through resultMapper and completes the task with it; otherwise it fails the task
 * with an exception built from the status.
 */
package app.gms.support;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

import errors.ApiExceptions;
import results.FitResultWrapper;
import results.PendingResult;
import tasks.TaskCompletion;

public final class ResultCallback implements PendingResult.StatusListener {
   public final PendingResult callback;
   public final TaskCompletion resultCallback;
   public final IncrementTimeListener resultMapper;

   public ResultCallback(BasePendingResult callback, TaskCompletion resultCallback, IncrementTimeListener resultMapper) {
      this.callback = callback;
      this.resultCallback = resultCallback;
      this.resultMapper = resultMapper;
   }

   @Override
   public final void onResult(Status status) {
      if (status.c()) {
         PendingResult pending = this.callback;
         TimeUnit unit = TimeUnit.MILLISECONDS;
         BasePendingResult result = (BasePendingResult)pending;
         // Guarded by checkState so a result flagged in result.g is not taken twice.
         AgreementHistory.checkState(!result.g, "Result has already been consumed.");
         try {
            // The wait uses a zero timeout, so a result not yet available leads straight to
            // result.d(Status.x); an interrupt leads to result.d(Status.s) instead.
            if (!result.b.await(0L, unit)) {
               result.d(Status.x);
            }
         } catch (InterruptedException interrupted) {
            result.d(Status.s);
         }
         // Either way the result must then report ready through result.e() before its value is
         // read and mapped.
         AgreementHistory.checkState(result.e(), "Result is not ready.");
         FitResultWrapper value = result.g();
         this.resultCallback.setResult(this.resultMapper.map(value));
      } else {
         this.resultCallback.setException(ApiExceptions.fromStatus(status));
      }

   }
}
