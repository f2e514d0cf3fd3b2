/*
 * Defines four fixed brightness levels for a shimmer, each a subclass that passes a constant alpha
 * to the shared final field: Full 1.0, TwoThirds 0.7, Half 0.5 and Third 0.3. Each subclass has a
 * public constructor and an INSTANCE singleton. Equality depends on class alone, so a newly built
 * Half still equals Half.INSTANCE and has the same alpha.
 */
package com.quanebex.userapp.shared.shimmer;

public abstract class ShimmerBrightness {
    /**
     * Opacity value fixed by each subclass; the four levels here span 0.3 to 1.0.
     */
    public final float alpha;

    public ShimmerBrightness(float alpha) {
        this.alpha = alpha;
    }

    public final static class Full extends ShimmerBrightness {
        public static final Full INSTANCE = new Full();

        public Full() {
            super(1.0f);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also makes equals return false for null.
            return o instanceof Full;
        }

        @Override
        public final int hashCode() {
            // Each level returns a constant hash code, which keeps hashCode consistent with
            // class-only equality.
            return 1745666732;
        }

        @Override
        public final String toString() {
            // Each of the four toString methods returns only the level's name, such as Full,
            // without the alpha value.
            return "Full";
        }
    }

    public static final class TwoThirds extends ShimmerBrightness {
        public static final TwoThirds INSTANCE = new TwoThirds();

        public TwoThirds() {
            super(0.7f);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof TwoThirds;
        }

        @Override
        public final int hashCode() {
            return 1481103195;
        }

        @Override
        public final String toString() {
            return "TwoThirds";
        }
    }

    public final static class Half extends ShimmerBrightness {
        public static final Half INSTANCE = new Half();

        public Half() {
            super(0.5f);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Half;
        }

        @Override
        public final int hashCode() {
            return 1745707088;
        }

        @Override
        public final String toString() {
            return "Half";
        }
    }

    public final static class Third extends ShimmerBrightness {
        public static final Third INSTANCE = new Third();

        public Third() {
            super(0.3f);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Third;
        }

        @Override
        public final int hashCode() {
            return -1706366742;
        }

        @Override
        public final String toString() {
            return "Third";
        }
    }
}
