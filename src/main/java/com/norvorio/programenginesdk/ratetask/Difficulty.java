/*
 * Models a three-level rating as fixed subclasses that each pass a value on a 0-to-1 scale:
 * TooEasy 0.0, JustRight 0.5, TooHard 1.0. Each subclass has a shared INSTANCE, type-based
 * equality, a constant hash and its simple name as its text.
 */
package com.norvorio.programenginesdk.ratetask;

public abstract class Difficulty {
    public final double value;

    public static final class JustRight extends Difficulty {
        public static final JustRight INSTANCE = new JustRight();

        public JustRight() {
            super(0.5d);
        }

        /**
         * Equality is by type only, so a second JustRight built through the public constructor
         * still equals INSTANCE; the other two subclasses work the same way.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof JustRight) && true;
        }

        /**
         * A fixed hash matches type-only equality, since all JustRight objects must share one
         * hash.
         */
        public final int hashCode() {
            return -403445366;
        }

        public final String toString() {
            return "JustRight";
        }
    }

    public static final class TooEasy extends Difficulty {
        public static final TooEasy INSTANCE = new TooEasy();

        public TooEasy() {
            super(0.0d);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof TooEasy) && true;
        }

        public final int hashCode() {
            return 1645256432;
        }

        public final String toString() {
            return "TooEasy";
        }
    }

    public static final class TooHard extends Difficulty {
        public static final TooHard INSTANCE = new TooHard();

        public TooHard() {
            super(1.0d);
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof TooHard) && true;
        }

        public final int hashCode() {
            return 1645345753;
        }

        public final String toString() {
            return "TooHard";
        }
    }

    /**
     * Stores the scale value; the three subclasses are the only callers shown.
     */
    public Difficulty(double d) {
        this.value = d;
    }
}
