/*
 * Navigation action from the today screen to the member-linking determination screen. It carries
 * one LinkingFlow argument under the key "flow", with equality and hash based on that flow.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;

import java.io.Serializable;

public final class TodayToLinkMemberNavAction implements NavDirections {
	public final LinkingFlow flow;

	public TodayToLinkMemberNavAction(LinkingFlow flow) {
		this.flow = flow;
	}

	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		// The runtime type check prefers Parcelable, then Serializable, which covers enums, and
		// throws if LinkingFlow implements neither.
		if (Parcelable.class.isAssignableFrom(LinkingFlow.class))
			bundle.putParcelable("flow", (Parcelable) (Object) flow);
		else if (Serializable.class.isAssignableFrom(LinkingFlow.class))
			bundle.putSerializable("flow", (Serializable) flow);
		else throw new UnsupportedOperationException(LinkingFlow.class.getName() + " must " +
					"implement Parcelable or Serializable or must be an Enum.");

		return bundle;
	}

	@Override
	public final int getActionId() {
		return R.id.action_todayFragment_to_linkMemberDeterminationFragment;
	}

	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof TodayToLinkMemberNavAction))
			return false;

		// flow is compared by reference, not by equals.
		return flow == ((TodayToLinkMemberNavAction) other).flow;
	}

	public final int hashCode() {
		// Throws if flow is null.
		return flow.hashCode();
	}

	public final String toString() {
		// The printed label names the action, not this class.
		StringBuilder sb = new StringBuilder("ActionTodayFragmentToLinkMemberDeterminationFragment");
		sb.append("(flow=");
		sb.append(flow);
		sb.append(')');
		return sb.toString();
	}
}
