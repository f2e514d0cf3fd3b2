/*
 * Defines five singleton delivery states as subclasses of one abstract type, so callers can
 * compare by identity against each INSTANCE.
 */
package app.chat.conversations;

public abstract class DeliveryState {

    public static final class StateA extends DeliveryState {
        /**
         * Each state is one shared instance with no fields.
         */
        public static final StateA INSTANCE = new StateA();
    }

    public static final class StateB extends DeliveryState {
        public static final StateB INSTANCE = new StateB();
    }

    public static final class StateC extends DeliveryState {
        public static final StateC INSTANCE = new StateC();
    }

    public static final class StateD extends DeliveryState {
        public static final StateD INSTANCE = new StateD();
    }

    public static final class StateE extends DeliveryState {
        public static final StateE INSTANCE = new StateE();
    }

}
