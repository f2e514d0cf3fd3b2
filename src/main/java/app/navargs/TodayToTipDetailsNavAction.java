/*
 * Navigation action from the today screen to tip details. It passes the article id as an int
 * argument named "articleId" and compares by that id.
 */
package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;

public final class TodayToTipDetailsNavAction implements NavDirections {
	public final int articleId;

	public TodayToTipDetailsNavAction(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		// The key is the argument name; renaming it changes what the receiver finds under it.
		bundle.putInt("articleId", articleId);
		return bundle;
	}

	@Override
	public final int getActionId() {
		return R.id.action_todayFragment_to_tipDetailsFragment;
	}

	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof TodayToTipDetailsNavAction))
			return false;

		return articleId == ((TodayToTipDetailsNavAction) other).articleId;
	}

	public final int hashCode() {
		// Equal ids give equal hashes, matching equals; an id of 42 hashes to 42.
		return Integer.hashCode(articleId);
	}

	public final String toString() {
		// The printed label names the action, not this class.
		StringBuilder sb = new StringBuilder("ActionTodayFragmentToTipDetailsFragment");
		sb.append("(articleId=");
		sb.append(articleId);
		sb.append(')');

		return sb.toString();
	}
}
