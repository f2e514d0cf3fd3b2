/*
 * Two action states, Cancel and Confirm, are each exposed as one shared INSTANCE of a
 * CoachingActionState subclass.
 */
package com.quanebex.userapp.modules.coaching.components;

public abstract class CoachingActionState {

    public static final class Cancel extends CoachingActionState {
        public static final Cancel INSTANCE = new Cancel();
    }

    public static final class Confirm extends CoachingActionState {
        public static final Confirm INSTANCE = new Confirm();
    }
}
