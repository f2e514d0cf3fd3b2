/*
 * Navigation action from the today screen to the add-pass dialog. It carries one NavigationFlow
 * argument under the key "flow", with equality and hash based on that flow.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow;

import java.io.Serializable;

public final class TodayToAddPassNavAction implements NavDirections {
	public final NavigationFlow flow;

	public TodayToAddPassNavAction(NavigationFlow flow) {
		this.flow = flow;
	}

	@Override
	public final Bundle getArguments() {
		Bundle bundle = new Bundle();
		// The runtime type check prefers Parcelable, then Serializable, which covers enums, and
		// throws if NavigationFlow is neither.
		if (Parcelable.class.isAssignableFrom(NavigationFlow.class))
			bundle.putParcelable("flow", (Parcelable) (Object) flow);
		else if (Serializable.class.isAssignableFrom(NavigationFlow.class))
			bundle.putSerializable("flow", (Serializable) flow);
		else
			throw new UnsupportedOperationException(NavigationFlow.class.getName() + " must " +
					"implement Parcelable or Serializable or must be an Enum.");

		return bundle;
	}

	@Override
	public final int getActionId() {
		return R.id.action_todayFragment_to_addPassDialogFragment;
	}

	public final boolean equals(Object other) {
		if (this == other)
			return true;

		if (!(other instanceof TodayToAddPassNavAction))
			return false;

		// flow is compared by reference, not by equals.
		return flow == ((TodayToAddPassNavAction) other).flow;
	}

	public final int hashCode() {
		// Throws if flow is null.
		return flow.hashCode();
	}

	public final String toString() {
		// The printed label names the action, not this class.
		StringBuilder sb = new StringBuilder("ActionTodayFragmentToAddPassDialogFragment");
		sb.append("(flow=");
		sb.append(flow);
		sb.append(')');

		return sb.toString();
	}
}
