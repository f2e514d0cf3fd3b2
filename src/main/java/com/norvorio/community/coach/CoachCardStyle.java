/*
 * Three card styles for coach content, each a final nested subclass of CoachCardStyle exposing one
 * shared INSTANCE. Equality depends on the subclass alone: equals returns true for any object of
 * the same class, so map lookups and comparisons treat every instance of one style as the same
 * value. Each hashCode returns its own fixed constant, and toString returns the plain style name.
 */
package com.norvorio.community.coach;

public abstract class CoachCardStyle {

    public static final class LargeCards extends CoachCardStyle {
        public static final LargeCards INSTANCE = new LargeCards();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LargeCards)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1621406774;
        }

        @Override
        public final String toString() {
            return "LargeCards";
        }
    }

    public static final class BubbleCards extends CoachCardStyle {
        public static final BubbleCards INSTANCE = new BubbleCards();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BubbleCards)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1471477929;
        }

        @Override
        public final String toString() {
            return "BubbleCards";
        }
    }

    public static final class CircleCards extends CoachCardStyle {
        public static final CircleCards INSTANCE = new CircleCards();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CircleCards)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // This constant differs from the other two styles' hashes, but equals alone decides
            // whether two styles match.
            return 626031333;
        }

        @Override
        public final String toString() {
            return "CircleCards";
        }
    }
}
