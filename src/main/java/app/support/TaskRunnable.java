/*
 * Bundles several deferred tasks behind one Runnable; an int kind picks the task, and run casts
 * the stored target to match. The tasks are: running a pending runnable once,
 * IncrementTimeListener.run, a call on a media3 ui object, starting a ConstraintTrackingWorker's
 * delegate, and writing a joined string set to SharedPreferences. Kind 4 and every unknown kind go
 * to the preferences branch. A target that does not match its kind fails with ClassCastException.
 */
package app.support;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import async.PendingResult;

import callbacks.FutureCallbackRunnable;

import com.google.firebase.messaging.b0_2;

import dispatch.IndexedRunnable;

import executors.SyncExecutor;

import jobs.ConstraintJob;

import model.WorkItem;

import timing.IncrementTimeListener;

import workers.ConstraintTrackingLog;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public TaskRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         ComponentActivity.f_2 reporter = (ComponentActivity.f_2)this.target;
         Runnable pending = reporter.b;
         // Runs the pending task once and clears it afterwards, so later runs do nothing; if the
         // task throws, b stays set.
         if (pending != null) {
            pending.run();
            reporter.b = null;
         }
         return;
      }
      case 1:
         IncrementTimeListener.run((IncrementTimeListener)this.target);
         return;
      case 2: {
         androidx.media3.ui.b_2 view = (androidx.media3.ui.b_2)this.target;
         int value = androidx.media3.ui.b_2.i0;
         view.f(false);
         return;
      }
      case 3: {
         ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.target;
         // Nothing happens when p's state already holds an AbstractFuture.b_2 value.
         if (!(worker.p.a instanceof AbstractFuture.b_2)) {
            String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            androidx.work.l_2 logger = androidx.work.l_2.d();
            // A null or empty class name, or a factory that returns null, ends with an a_3 result
            // and a log line.
            if (className != null && className.length() != 0) {
               if ((worker.q = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.a)) == null) {
                  logger.a(ConstraintTrackingLog.TAG, "No worker to delegate to.");
                  worker.p.i(new androidx.work.k_2.a_2.a_3());
               } else {
                  androidx.work.impl.a_2 workManager = androidx.work.impl.a_2.d(worker.getApplicationContext());
                  WorkItem workItem = workManager.c.u().u(worker.getId().toString());
                  // When no work item is stored under this worker's id, p gets an a_3 result and
                  // nothing is logged.
                  if (workItem == null) {
                     androidx.work.impl.utils.futures.a_2<androidx.work.k_2.a_2> future = worker.p;
                     String tag = ConstraintTrackingLog.TAG;
                     future.i(new androidx.work.k_2.a_2.a_3());
                  } else {
                     WorkConstraintsTracker tracker = new WorkConstraintsTracker(workManager.j);
                     ConstraintJob job = androidx.work.impl.constraints.b_2.a(tracker, workItem, workManager.d.a(), worker);
                     // The IndexedRunnable wrapping the constraint job is registered on p through
                     // l before any of the paths below sets a result.
                     worker.p.l(new IndexedRunnable(job, 5), new SyncExecutor());
                     // The delegate starts only when the tracker reports its constraints met; a
                     // FutureCallbackRunnable on the background executor handles the future it
                     // returns.
                     if (tracker.a(workItem)) {
                        logger.a(ConstraintTrackingLog.TAG, "Constraints met for delegate ".concat(className));
                        try {
                           PendingResult<androidx.work.k_2.a_2> result = worker.q.startWork();
                           result.addListener(new FutureCallbackRunnable(4, worker, result), worker.getBackgroundExecutor());
                        } catch (Throwable e) {
                           String tag = ConstraintTrackingLog.TAG;
                           String message = TextJoiner.join("Delegated worker ", className, " threw exception in startWork.");
                           // Logger level 3 matches Log.DEBUG, so the exception is printed only at
                           // debug verbosity or finer.
                           if (((androidx.work.l_2.a_2)logger).c <= 3) {
                              Log.d(tag, message, e);
                           }
                           // Flag i is read while holding lock b; when it is set, p gets the same
                           // b_2 result used for unmet constraints, otherwise a_3.
                           synchronized(worker.b) {
                              if (worker.i) {
                                 logger.a(tag, "Constraints were unmet, Retrying.");
                                 worker.p.i(new androidx.work.k_2.a_2.b_2());
                              } else {
                                 worker.p.i(new androidx.work.k_2.a_2.a_3());
                              }
                           }
                        }
                     } else {
                        logger.a(ConstraintTrackingLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                        worker.p.i(new androidx.work.k_2.a_2.b_2());
                     }
                  }
               }
            } else {
               logger.b(ConstraintTrackingLog.TAG, "No worker to delegate to.");
               worker.p.i(new androidx.work.k_2.a_2.a_3());
            }
         }
         return;
      }
      default: {
         b0_2 store = (b0_2)this.target;
         // Holding the lock on d keeps other code that also locks d from changing the set while it
         // is joined and written.
         synchronized(store.d) {
            SharedPreferences.Editor editor = store.a.edit();
            String key = store.b;
            StringBuilder builder = new StringBuilder();
            // Every item is followed by separator c, including the last: items x and y with c ","
            // give "x,y,", and an empty set writes "".
            for (String item : store.d) {
               builder.append(item);
               builder.append(store.c);
            }
            // commit writes synchronously, so the lock is held until the write finishes.
            editor.putString(key, builder.toString()).commit();
         }
         return;
      }
      }
   }
}
