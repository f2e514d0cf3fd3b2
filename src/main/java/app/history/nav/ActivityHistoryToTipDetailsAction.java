/*
 * Navigation action from the activity-history screen to tip details that carries one article id.
 * Two actions are equal, and hash alike, exactly when their ids match.
 */
package app.history.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class ActivityHistoryToTipDetailsAction implements NavDirections {

    public final int articleId;

    public ActivityHistoryToTipDetailsAction(int articleId) {
        this.articleId = articleId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // A receiver must read the id under the same "articleId" key.
        result.putInt("articleId", this.articleId);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_activityHistoryFragment_to_tipDetailsFragment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof ActivityHistoryToTipDetailsAction))
            return false;
        ActivityHistoryToTipDetailsAction iter = (ActivityHistoryToTipDetailsAction) obj;
        return articleId == iter.articleId;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the id itself, so article 42 hashes to 42.
        return Integer.hashCode(articleId);
    }

    @Override
    public String toString() {
        return new StringBuilder("ActionActivityHistoryFragmentToTipDetailsFragment(articleId=").append(articleId).append(')').toString();
    }
}
