/*
 * Describes the navigation action from the member determination screen to the key fob linking
 * screen, passing the linking flow under the key "flow". LinkByKeyFOBFragmentArgs.fromBundle reads
 * that key back, so both sides must use the same name. Equality and hashing are decided by the
 * flow constant alone, and getArguments builds a new Bundle on every call.
 */
package navigation.linking;

import android.os.Bundle;
import android.os.Parcelable;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow;

import java.io.Serializable;

public final class LinkMemberToFlowAction implements androidx.navigation.NavDirections {
    /**
     * Held as given; a null flow is not caught here but makes hashCode throw and is refused by
     * fromBundle on the receiving side.
     */
    public final LinkingFlow flow;

    public LinkMemberToFlowAction(LinkingFlow linkingFlow) {
        flow = linkingFlow;
    }

    // Arguments bundle carrying the flow.
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The Parcelable branch wins when the type implements it; otherwise the Serializable
        // branch stores the enum constant.
        if (Parcelable.class.isAssignableFrom(LinkingFlow.class)) {
            Object flowValue = this.flow;
            bundle.putParcelable("flow", (Parcelable) flowValue);
        } else if (Serializable.class.isAssignableFrom(LinkingFlow.class)) {
            Object flowValue = this.flow;
            bundle.putSerializable("flow", (Serializable) flowValue);
        } else {
            StringBuilder builder = new StringBuilder().append(LinkingFlow.class.getName());
            throw new UnsupportedOperationException(builder.append(" must implement Parcelable or Serializable or must be an Enum.").toString());
        }
        return bundle;
    }

    // Navigation action id.
    @Override
    public final int getActionId() {
        // Resolved by the navigation controller against the current destination, so navigating
        // with these directions needs that action to be defined there or globally.
        return R.id.action_linkMemberDeterminationFragment_to_linkByKeyFOBFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkMemberToFlowAction)) {
            return false;
        }
        return this.flow == ((LinkMemberToFlowAction) obj).flow;
    }

    /**
     * Hashes the enum constant, consistent with the == comparison in equals.
     */
    @Override
    public final int hashCode() {
        return this.flow.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionLinkMemberDeterminationFragmentToLinkByKeyFOBFragment(flow=" + this.flow + ")";
    }
}
