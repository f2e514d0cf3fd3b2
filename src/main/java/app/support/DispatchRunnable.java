/*
 * Packs several unrelated deferred actions into one Runnable type: the constructor stores a target
 * and an int kind, and run casts the target to the type that kind expects before acting on it. A
 * target that does not match its kind fails with ClassCastException when run. Any kind other than
 * 0, 1, 2, 3, 5 and 6, including 4, goes to the ScreenCapturer branch.
 */
package app.support;

import android.graphics.SurfaceTexture;
import android.os.Trace;
import android.view.Surface;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.twilio.video.ScreenCapturer;

import core.Unit;

import drag.DragHelper;

import render.SurfaceOwner;

import semantics.IdSet;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         ScheduledAction.execute((ScheduledAction)target);
         return;
      case 1: {
         AndroidComposeViewAccessibilityDelegateCompat compat = (AndroidComposeViewAccessibilityDelegateCompat)target;
         IdSet ids = AndroidComposeViewAccessibilityDelegateCompat.N;
         // Each call gets its own trace section, closed in finally so that a throwing call still
         // ends its section.
         Trace.beginSection("measureAndLayout");

         try {
            compat.d.a(true);
            Unit unit = Unit.INSTANCE;
         } finally {
            Trace.endSection();
         }

         Trace.beginSection("checkForSemanticsChanges");

         try {
            compat.n();
         } finally {
            Trace.endSection();
         }

         // Reached only after both sections finish; an exception in either call leaves J
         // unchanged.
         compat.J = false;
         return;
      }
      case 2:
         ((androidx.media3.exoplayer.source.m_2)target).W = true;
         return;
      case 3: {
         SurfaceOwner owner = (SurfaceOwner)target;
         Surface surface = owner.surface;
         // Listeners are told about the release only when a surface exists, and before that
         // surface is released.
         if (surface != null) {
            for (SurfaceOwner.Listener listener : owner.listeners) {
               listener.onSurfaceReleased();
            }
         }

         SurfaceTexture surfaceTexture = owner.surfaceTexture;
         if (surfaceTexture != null) {
            surfaceTexture.release();
         }

         if (surface != null) {
            surface.release();
         }

         // Nulling both fields makes a second run a no-op: no listener calls and no second
         // release.
         owner.surfaceTexture = null;
         owner.surface = null;
         return;
      }
      case 5: {
         SideSheetBehavior.c_2 settleTask = (SideSheetBehavior.c_2)target;
         // Flag b is cleared first. While the drag helper reports continued motion, the task runs
         // a again with the same argument; otherwise behavior.x receives that argument, but only
         // when field x equals 2.
         settleTask.b = false;
         SideSheetBehavior behavior = settleTask.this$0;
         DragHelper dragHelper = behavior.y;
         if (dragHelper != null && dragHelper.continueMotion()) {
            settleTask.a(settleTask.a);
         } else if (behavior.x == 2) {
            behavior.x(settleTask.a);
         }
         return;
      }
      case 6:
         ((com.google.android.material.timepicker.c_2)target).h();
         return;
      default:
         ScreenCapturer.a((ScreenCapturer)target);
         return;
      }
   }
}
