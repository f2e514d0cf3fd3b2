/*
 * Navigation action from the profile screen to the access-type screen, carrying a NavFlow and a
 * force-update flag. The flow is stored in the bundle as Parcelable or as Serializable, depending
 * on what NavFlow implements. Equality, hashing and the text form use both fields.
 */
package app.profile.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.accesstype.data.NavFlow;

import java.io.Serializable;

public final class ProfileToAccessTypeAction implements NavDirections {
    public final NavFlow flow;
    public final boolean forceUpdate;

    public ProfileToAccessTypeAction(NavFlow flow, boolean forceUpdate) {
        this.flow = flow;
        this.forceUpdate = forceUpdate;
    }

    public Bundle getArguments() {
        Bundle resource = new Bundle();

        // The test is on the NavFlow class, not on the stored value, so every call takes the same
        // branch. A null flow is still stored under "flow".
        if (Parcelable.class.isAssignableFrom(NavFlow.class)) {
            resource.putParcelable("flow", (Parcelable) (Object) this.flow);
        } else if (Serializable.class.isAssignableFrom(NavFlow.class)) {
            resource.putSerializable("flow", this.flow);
        } else {
            // This is reached only if NavFlow is neither Parcelable nor Serializable. Enums take
            // the Serializable branch, since every enum is Serializable.
            throw new UnsupportedOperationException(NavFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }

        resource.putBoolean("forceUpdate", this.forceUpdate);
        return resource;
    }

    public int getActionId() {
        return R.id.action_profileFragment_to_accessTypeFragment;
    }

    public boolean equals(Object resource) {
        if (this == resource) {
            return true;
        } else if (!(resource instanceof ProfileToAccessTypeAction)) {
            return false;
        } else {
            ProfileToAccessTypeAction other = (ProfileToAccessTypeAction) resource;
            // Flows are compared by reference, so only the same NavFlow instance counts as equal.
            if (this.flow != other.flow) {
                return false;
            } else {
                return this.forceUpdate == other.forceUpdate;
            }
        }
    }

    public int hashCode() {
        // flow must be non-null here, or this throws NullPointerException. The result is 31 times
        // the flow's hash, plus 1231 for true or 1237 for false.
        int flowHash = 31 * this.flow.hashCode();
        int forceUpdateHash = Boolean.hashCode(this.forceUpdate);
        return flowHash + forceUpdateHash;
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append("ActionProfileFragmentToAccessTypeFragment(flow=")
                .append(this.flow)
                .append(", forceUpdate=");
        return builder.append(this.forceUpdate).append(')').toString();
    }
}
