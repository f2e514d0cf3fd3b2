/*
 * Navigation action from the profile screen to the add-pass home flow, carrying one
 * NavigationFlow. The flow is stored in the bundle as Parcelable or as Serializable, depending on
 * what that class implements. Equality and hashing depend on the flow alone.
 */
package app.profile.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow;

import java.io.Serializable;

public final class ProfileToAddPassAction implements NavDirections {
    public final NavigationFlow flow;

    public ProfileToAddPassAction(NavigationFlow flow) {
        this.flow = flow;
    }

    public Bundle getArguments() {
        Bundle resource = new Bundle();

        // The check is on the NavigationFlow class, so each call takes the same branch. In the
        // unsupported case it throws before any bundle is returned.
        if (Parcelable.class.isAssignableFrom(NavigationFlow.class)) {
            resource.putParcelable("flow", (Parcelable) (Object) this.flow);
        } else if (Serializable.class.isAssignableFrom(NavigationFlow.class)) {
            resource.putSerializable("flow", this.flow);
        } else {
            throw new UnsupportedOperationException(NavigationFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }

        return resource;
    }

    public int getActionId() {
        return R.id.action_profileFragment_to_addPassHomeFlowFragment;
    }

    public boolean equals(Object resource) {
        if (this == resource) {
            return true;
        } else if (!(resource instanceof ProfileToAddPassAction)) {
            return false;
        } else {
            ProfileToAddPassAction other = (ProfileToAddPassAction) resource;
            // This is a reference comparison, so only the same NavigationFlow instance makes two
            // actions equal.
            return this.flow == other.flow;
        }
    }

    public int hashCode() {
        // This throws NullPointerException when flow is null, although getArguments and toString
        // both accept a null flow.
        return this.flow.hashCode();
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder())
                .append("ActionProfileFragmentToAddPassHomeFlowFragment(flow=");
        NavigationFlow resource = this.flow;
        return builder.append(resource).append(")").toString();
    }
}
