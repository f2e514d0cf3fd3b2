/*
 * Navigation action from the today screen to the access-type screen. It carries a NavFlow and a
 * forceUpdate flag, packs them into a Bundle under the keys "flow" and "forceUpdate", and supplies
 * value-style equals, hashCode and toString over the two fields.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;


import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.accesstype.data.NavFlow;

import java.io.Serializable;

public final class AccessTypeNavAction implements NavDirections {
    public final NavFlow flow;
    public final boolean forceUpdate;

    public AccessTypeNavAction(NavFlow flow, boolean forceUpdate) {
        this.flow = flow;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The type check runs at runtime on each call. Parcelable wins if NavFlow implements both
        // interfaces. Enums are Serializable, so an enum NavFlow takes the second branch.
        if (Parcelable.class.isAssignableFrom(NavFlow.class)) {
            bundle.putParcelable("flow", (Parcelable) (Object) this.flow);
        } else if (Serializable.class.isAssignableFrom(NavFlow.class)) {
            bundle.putSerializable("flow", (Serializable) this.flow);
        } else {
            throw new UnsupportedOperationException(NavFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // Bundle keys are the argument names; renaming one here changes what the receiver finds
        // under that key.
        bundle.putBoolean("forceUpdate", this.forceUpdate);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_todayFragment_to_accessTypeFragment;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AccessTypeNavAction)) return false;
        AccessTypeNavAction action = (AccessTypeNavAction) obj;
        // flow is compared by reference (==), not by equals.
        if (this.flow != action.flow) return false;
        return this.forceUpdate == action.forceUpdate;
    }

    public final int hashCode() {
        int hash = this.flow.hashCode();
        // A null flow makes this throw. For flow hash h with forceUpdate true, the result is 31*h
        // + 1231.
        return Boolean.hashCode(this.forceUpdate) + (hash * 31);
    }

    public final String toString() {
        // The printed label names the action, not this class.
        StringBuilder builder = new StringBuilder("ActionTodayFragmentToAccessTypeFragment(flow=");
        builder.append(this.flow);
        builder.append(", forceUpdate=");
        return builder.append(this.forceUpdate).append(')').toString();
    }
}
