/*
 * Lifecycle observer whose kind chooses the action. Kind 0 forwards owner and event to
 * ComponentActivity.m with an activity target; any other kind tracks a StartedState.
 */
package app.support;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import tracking.StartedState;

public final class TaggedObserver implements androidx.lifecycle.t_2 {
   public final int kind;
   public final Object target;

   public TaggedObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void h(androidx.lifecycle.w_2 owner, Lifecycle.Event event) {
      switch(this.kind) {
      case 0:
         ComponentActivity.m((ComponentActivity)this.target, owner, event);
         return;
      default:
         StartedState state = (StartedState)this.target;
         // ON_START sets started and ON_STOP clears it; every other event leaves it as it is.
         if (event == Lifecycle.Event.ON_START) {
            state.started = true;
         } else if (event == Lifecycle.Event.ON_STOP) {
            state.started = false;
         }
      }
   }
}
