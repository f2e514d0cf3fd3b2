/*
 * Describes a navigation from the full plan screen to tip details, carrying one article id as the
 * "articleId" bundle argument; equality is by that id.
 */
package app.plan.navigation;

import android.os.Bundle;


import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class ActionFullPlanToTipDetails implements NavDirections {
    public final int articleId;

    public ActionFullPlanToTipDetails(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, under the key that TipDetailsFragmentArgs.fromBundle
        // reads.
        Bundle bundle = new Bundle();
        bundle.putInt("articleId", articleId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_fullPlanFragment_to_tipDetailsFragment;
    }

    @Override
    public final boolean equals(Object rightLeft) {
        if (this == rightLeft) return true;
        if (!((rightLeft instanceof ActionFullPlanToTipDetails) && this.articleId == ((ActionFullPlanToTipDetails) rightLeft).articleId))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(articleId);
    }

    @Override
    public final String toString() {
        // The text names both fragments in full, for example
        // ActionFullPlanFragmentToTipDetailsFragment(articleId=7).
        return new StringBuilder("ActionFullPlanFragmentToTipDetailsFragment(articleId=").append(articleId).append(')').toString();
    }
}
