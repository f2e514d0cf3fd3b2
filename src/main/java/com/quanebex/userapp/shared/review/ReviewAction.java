/*
 * Defines actions that carry a review prompt scenario, and ShowReview is the one subtype given
 * here. The base class keeps the scenario in a public final field set by its constructor.
 * ShowReview passes its scenario up and also keeps the same reference in its own field, which its
 * equals, hashCode and toString read.
 */
package com.quanebex.userapp.shared.review;

import java.util.UUID;

public abstract class ReviewAction {

    public ReviewAction(ReviewPromptScenario scenario) {
        // The generated id is not kept.
        UUID.randomUUID().getMostSignificantBits();
        this.scenario = scenario;
    }

    public final ReviewPromptScenario scenario;

    /**
     * Requests that the review prompt be shown for the given scenario.
     */
    public static final class ShowReview extends ReviewAction {
        public ShowReview(ReviewPromptScenario reviewPromptScenario) {
            super(reviewPromptScenario);
            this.reviewPromptScenario = reviewPromptScenario;
        }

        public final ReviewPromptScenario reviewPromptScenario;

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShowReview)) {
                return false;
            }
            ShowReview other = (ShowReview) o;
            // Scenarios are compared by reference with ==, so two ShowReview actions are equal
            // only when they hold the same scenario object.
            return reviewPromptScenario == other.reviewPromptScenario;
        }

        @Override
        public final int hashCode() {
            // Needs a non-null scenario, because calling hashCode on null throws
            // NullPointerException.
            return reviewPromptScenario.hashCode();
        }

        @Override
        public final String toString() {
            return "ShowReview(reviewPromptScenario=" + reviewPromptScenario + ")";
        }
    }
}
