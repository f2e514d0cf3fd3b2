/*
 * Value holder for the four visible-position indices a linear layout manager reports: first, first
 * completely, last and last completely visible. It has field-by-field equality, a hash built from
 * the same fields, and a readable string. VisiblePositionsScrollListener builds one on each scroll
 * and hands it to its callback.
 */
package app.workout.ui;

import app.bridge.IntHashHelper;

import strings.IntValueAppender;

public final class VisiblePositions {
    public final int firstCompletelyVisiblePosition;
    public final int firstVisiblePosition;
    public final int lastCompleteltyVisiblePosition;
    public final int lastVisiblePosition;

    /**
     * The argument order (first, first completely, last, last completely) is not the order in
     * which the fields are declared, so pass values positionally with care.
     */
    public VisiblePositions(int firstVisiblePosition, int firstCompletelyVisiblePosition, int lastVisiblePosition, int lastCompletelyVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.firstCompletelyVisiblePosition = firstCompletelyVisiblePosition;
        this.lastVisiblePosition = lastVisiblePosition;
        this.lastCompleteltyVisiblePosition = lastCompletelyVisiblePosition;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once; any other object must be a VisiblePositions whose
        // four indices all match.
        if (this != obj) {
            if (!(obj instanceof VisiblePositions)) {
                return false;
            } else if (firstVisiblePosition != ((VisiblePositions) obj).firstVisiblePosition) {
                return false;
            } else if (firstCompletelyVisiblePosition != ((VisiblePositions) obj).firstCompletelyVisiblePosition) {
                return false;
            } else if (lastVisiblePosition != ((VisiblePositions) obj).lastVisiblePosition) {
                return false;
            } else if (lastCompleteltyVisiblePosition != ((VisiblePositions) obj).lastCompleteltyVisiblePosition) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines all four fields through hashStep with multiplier 31, starting from the first
        // visible position. Because it reads the same fields that equals compares, equal objects
        // get equal hashes.
        return Integer.hashCode(lastCompleteltyVisiblePosition) +
                IntHashHelper.hashStep(lastVisiblePosition, IntHashHelper.hashStep(firstCompletelyVisiblePosition, Integer.hashCode(firstVisiblePosition) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // For values 0, 0, 5, 4 the text starts "VisiblePositions(firstVisiblePosition=0,
        // firstCompletelyVisiblePosition=0, lastVisiblePosition=5, ", and the last field and ')'
        // are passed to appendClosing.
        StringBuilder builder = new StringBuilder("VisiblePositions(firstVisiblePosition=");
        builder.append(firstVisiblePosition);
        builder.append(", firstCompletelyVisiblePosition=");
        builder.append(firstCompletelyVisiblePosition);
        builder.append(", lastVisiblePosition=");
        builder.append(lastVisiblePosition);
        builder.append(", lastCompleteltyVisiblePosition=");
        return IntValueAppender.appendClosing(builder, lastCompleteltyVisiblePosition, ')');
    }
}
