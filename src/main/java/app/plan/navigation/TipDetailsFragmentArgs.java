/*
 * Holds the article id passed to the tip details screen and rebuilds it from a navigation Bundle.
 * A Bundle that lacks the argument is refused.
 */
package app.plan.navigation;

import android.os.Bundle;



import androidx.navigation.NavArgs;

public final class TipDetailsFragmentArgs implements NavArgs {
    public final int articleId;

    public TipDetailsFragmentArgs(int articleId) {
        this.articleId = articleId;
    }

    public static final TipDetailsFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before reading so the Bundle can unmarshal its contents with
        // this app's classes.
        bundle.setClassLoader(TipDetailsFragmentArgs.class.getClassLoader());
        // The key is checked first because getInt returns 0 for a missing key, which would hide
        // its absence.
        if (!bundle.containsKey("articleId")) {
            throw new IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue");
        }
        int articleId = bundle.getInt("articleId");
        return new TipDetailsFragmentArgs(articleId);
    }

    @Override
    public final boolean equals(Object rightLeft) {
        if (this == rightLeft) return true;
        if (!((rightLeft instanceof TipDetailsFragmentArgs) && articleId == ((TipDetailsFragmentArgs) rightLeft).articleId))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(articleId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("TipDetailsFragmentArgs(articleId=").append(articleId).append(')').toString();
    }
}
