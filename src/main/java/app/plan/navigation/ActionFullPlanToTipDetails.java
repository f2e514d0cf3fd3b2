package app.plan.navigation;

import android.os.Bundle;

import helpers.IntValueAppender;

import b8.m_2;

import com.quanebex.userapp.R;

/**
 * Navigation action from the full plan screen to tip details, carrying the article id.
 */
public final class ActionFullPlanToTipDetails implements m_2 {
    public final int articleId;

    public ActionFullPlanToTipDetails(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public final Bundle b() {
        // The key "articleId" must match what TipDetailsFragmentArgs.fromBundle reads.
        Bundle bundle = new Bundle();
        bundle.putInt("articleId", articleId);
        return bundle;
    }

    @Override
    public final int c() {
        return R.id.action_fullPlanFragment_to_tipDetailsFragment;
    }

    @Override
    public final boolean equals(Object rightLeft) {
        if (this == rightLeft) return true;
        // Equal only for the same class and the same articleId.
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
        return IntValueAppender.appendIntAndClose(new StringBuilder("ActionFullPlanFragmentToTipDetailsFragment(articleId="), articleId, ')');
    }
}
