/*
 * Navigation directions for the verification-complete to add-pass action, carrying one
 * NavigationFlow under the key "flow". getArguments stores it as Parcelable if NavigationFlow
 * implements Parcelable, otherwise as Serializable, and throws UnsupportedOperationException when
 * it is neither. Two actions are equal when they hold the same flow reference, and the hash is the
 * flow's.
 */
package app.nav.args;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow;

import java.io.Serializable;

public final class VerificationCompleteToAddPassAction implements androidx.navigation.NavDirections {

    public final NavigationFlow flow;

    public VerificationCompleteToAddPassAction(NavigationFlow flow) {
        this.flow = flow;
    }

    @Override
    public final int getActionId() {
        return R.id.action_createVerificationCompleteFragment_to_addPassFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The check is made on the class, not the value, so every instance takes the same branch.
        if (Parcelable.class.isAssignableFrom(NavigationFlow.class)) {
            bundle.putParcelable("flow", (Parcelable) (Object) this.flow);
        } else {
            if (!Serializable.class.isAssignableFrom(NavigationFlow.class)) {
                throw new UnsupportedOperationException(NavigationFlow.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
            bundle.putSerializable("flow", this.flow);
        }
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VerificationCompleteToAddPassAction) && this.flow == ((VerificationCompleteToAddPassAction) obj).flow;
        }
        return true;
    }

    public final int hashCode() {
        // Throws NullPointerException for an action built with a null flow.
        return this.flow.hashCode();
    }

    public final String toString() {
        return "ActionCreateVerificationCompleteFragmentToAddPassFragment(flow=" + this.flow + ')';
    }
}
