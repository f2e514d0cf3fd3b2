/*
 * Models a permission's state as a closed set of five value types behind one interface. Four are
 * stateless singletons whose equality depends only on their class, so a separately built instance
 * still equals INSTANCE. Denied alone carries data, the shouldShowRationale flag, and compares by
 * it. Each type's toString gives a readable name, so states can be logged or matched by value.
 */
package com.quanebex.userapp.shared.permission;

public interface PermissionState2 {

    /**
     * Represents an unspecified permission state.
     */
    final class Unspecified implements PermissionState2 {
        public static final Unspecified INSTANCE = new Unspecified();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Unspecified;
        }

        @Override
        public final int hashCode() {
            return 1761041238;
        }

        @Override
        public final String toString() {
            return "Unspecified";
        }
    }

    /**
     * Represents the state of a permission after the user has granted it.
     */
    final class Granted implements PermissionState2 {
        public static final Granted INSTANCE = new Granted();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Granted;
        }

        @Override
        public final int hashCode() {
            return -2104709542;
        }

        @Override
        public final String toString() {
            return "Granted";
        }
    }

    /**
     * Represents the state of a permission after the user has denied it.
     * @param shouldShowRationale true if the system suggests showing a rationale to the user,
     *                            false otherwise.
     */
    final class Denied implements PermissionState2 {
        public final boolean shouldShowRationale;
        /**
         * The no-argument form yields Denied(false), so new Denied().equals(new Denied(false)) is
         * true.
         */
        public Denied() {
            this(false);
        }
        public Denied(boolean shouldShowRationale) {
            this.shouldShowRationale = shouldShowRationale;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only another Denied can be equal, and instanceof also returns false for null.
            if (!(o instanceof Denied)) {
                return false;
            }
            Denied other = (Denied) o;
            // Denied values differ only by the flag, so Denied(true) and Denied(false) are
            // unequal.
            return shouldShowRationale == other.shouldShowRationale;
        }

        @Override
        public final int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, which keeps it consistent
            // with equals on the flag.
            return Boolean.hashCode(shouldShowRationale);
        }

        @Override
        public final String toString() {
            // Prints, for example, Denied(shouldShowRationale=true).
            return "Denied(shouldShowRationale=" + shouldShowRationale + ')';
        }
    }

    /**
     * Represents the state of a permission when a request is in progress.
     */
    final class Requesting implements PermissionState2 {
        public static final Requesting INSTANCE = new Requesting();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Requesting;
        }

        @Override
        public final int hashCode() {
            // Like the other singletons, a fixed hash keeps hashCode consistent with class-only
            // equality.
            return 7837428;
        }

        @Override
        public final String toString() {
            return "Requesting";
        }
    }

    /**
     * Represents the state where not all permissions have been revoked.
     */
    final class NotAllRevoked implements PermissionState2 {
        public static final NotAllRevoked INSTANCE = new NotAllRevoked();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof NotAllRevoked;
        }

        @Override
        public final int hashCode() {
            return 959748431;
        }

        @Override
        public final String toString() {
            return "NotAllRevoked";
        }
    }

}
