/*
 * Two browse categories, each a final nested subclass exposing one shared INSTANCE. Equality
 * depends on the subclass alone: equals returns true for any object of the same class, so an
 * instance created elsewhere still matches the shared one.
 */
package com.norvorio.community.browse;

public abstract class BrowseCategory {
    public static final class Featured extends BrowseCategory {
        public static final Featured INSTANCE = new Featured();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Featured)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, since every Featured equals
            // every other Featured.
            return -1734327074;
        }

        @Override
        public final String toString() {
            return "Featured";
        }
    }

    public static final class Nutrition extends BrowseCategory {
        public static final Nutrition INSTANCE = new Nutrition();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Nutrition)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -2069679896;
        }

        @Override
        public final String toString() {
            return "Nutrition";
        }
    }
}
